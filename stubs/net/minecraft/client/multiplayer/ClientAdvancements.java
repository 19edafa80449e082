// Stand-in for Minecraft's ClientAdvancements: the client's advancement progress (none is tracked here).
package net.minecraft.client.multiplayer;

public class ClientAdvancements {
}
