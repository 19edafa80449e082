// Stand-in for Minecraft's ShareToLanScreen.
package net.minecraft.client.gui.screens;

public class ShareToLanScreen extends Screen {
}
