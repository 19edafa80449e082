// Stand-in for Minecraft's PauseScreen: the in-game menu.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    /**
     * No buttons are added, unlike Minecraft's pause menu.
     */
    public PauseScreen(boolean showPauseMenu) { super(Component.m_237115_(showPauseMenu ? "menu.game" : "menu.paused")); }
}
