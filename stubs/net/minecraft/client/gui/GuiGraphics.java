// Stand-in for Minecraft's GuiGraphics: records the text and images drawn.
package net.minecraft.client.gui;

public class GuiGraphics {
}
