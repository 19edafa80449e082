// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public class Mth {
}
