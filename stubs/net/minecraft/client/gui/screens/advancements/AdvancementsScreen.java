// Stand-in for Minecraft's AdvancementsScreen: shows the player's advancements (none are tracked here).
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.client.multiplayer.ClientAdvancements;
import net.minecraft.network.chat.Component;

public class AdvancementsScreen extends net.minecraft.client.gui.screens.Screen {
    public AdvancementsScreen(ClientAdvancements advancements) { super(Component.m_237115_("gui.advancements")); }
}
