// Stand-in for Minecraft's GameRenderer: shader handles.
package net.minecraft.client.renderer;

public class GameRenderer {
}
