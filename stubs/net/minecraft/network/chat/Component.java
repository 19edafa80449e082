// Stand-in for Minecraft's Component: chat text.
package net.minecraft.network.chat;

public interface Component {
}
