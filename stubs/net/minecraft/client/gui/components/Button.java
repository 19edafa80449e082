// Stand-in for Minecraft's Button: a pressable widget.
package net.minecraft.client.gui.components;

public class Button extends AbstractWidget {
}
