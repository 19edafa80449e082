// Stand-in for Minecraft's ShareToLanScreen: the open-to-LAN menu; closing returns to the screen it came from.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class ShareToLanScreen extends Screen {
    private final Screen lastScreen;

    public ShareToLanScreen(Screen lastScreen) { super(Component.m_237115_("lanServer.title")); this.lastScreen = lastScreen; }

    @Override
    public void m_7379_() { f_96541_.m_91152_(lastScreen); }
}
