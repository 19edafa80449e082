// Stand-in for Minecraft's ItemBlockRenderTypes: render layer per block.
package net.minecraft.client.renderer;

public class ItemBlockRenderTypes {
}
