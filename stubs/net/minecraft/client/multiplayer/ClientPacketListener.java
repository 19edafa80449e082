// Stand-in for Minecraft's ClientPacketListener: the client's connection state.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    private final ClientAdvancements advancements = new ClientAdvancements();

    public ClientAdvancements m_105145_() { return advancements; } // getAdvancements
}
