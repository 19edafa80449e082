// Stand-in for Minecraft's LocalPlayer: the client's copy of the integrated server's player, following it each tick.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;

public class LocalPlayer extends AbstractClientPlayer {
    public final ClientPacketListener f_108617_ = new ClientPacketListener(); // connection
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ServerPlayer mirrored) {
        super(level, mirrored.m_6302_());
        this.minecraft = minecraft;
        follow(mirrored);
    }

    /** Takes the server player's position, rotation and motion. */
    public void follow(ServerPlayer p) {
        m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), p.m_146909_());
        f_20883_ = p.f_20883_;
        f_20885_ = p.f_20885_;
        m_20256_(p.m_20184_());
    }

    /** Client-side sound: played through the sound manager at the player. */
    @Override
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        minecraft.m_91106_().m_120367_(new SimpleSoundInstance(sound, m_5720_(), volume, pitch, SoundInstance.m_235150_(), m_20185_(), m_20186_(), m_20189_()));
    }
}
