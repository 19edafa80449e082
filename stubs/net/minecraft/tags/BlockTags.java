// Stand-in for Minecraft's BlockTags.
package net.minecraft.tags;

public class BlockTags {
}
