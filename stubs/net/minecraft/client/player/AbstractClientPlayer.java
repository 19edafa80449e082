// Stand-in for Minecraft's AbstractClientPlayer.
package net.minecraft.client.player;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
}
