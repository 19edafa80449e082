// Stand-in for Minecraft's Screen: title, widgets, render pass.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
