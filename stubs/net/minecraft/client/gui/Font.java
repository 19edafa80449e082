// Stand-in for Minecraft's Font: text widths.
package net.minecraft.client.gui;

public class Font {
}
