// Stand-in for Minecraft's ClientLevel: the client's view of a level.
package net.minecraft.client.multiplayer;

public class ClientLevel extends net.minecraft.world.level.Level {
}
