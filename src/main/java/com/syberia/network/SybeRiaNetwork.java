/*
 * Owns the mod's single network channel "syberia:main", assigns each packet type its id on that
 * channel and offers helpers that send packets to one player. register() has to run before any
 * send, because the channel only knows how to encode packet classes it was told about.
 */
package com.syberia.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class SybeRiaNetwork {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both the client and the server side accept a peer only when its version string equals "1",
     * so changing PROTOCOL_VERSION locks out peers still on the old value.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("syberia", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int nextPacketId = 0;

    /**
     * Ids come from nextPacketId in call order, 0 through 4 here, so both sides must register the
     * same classes in the same order; inserting a packet in the middle shifts the ids of every one
     * after it.
     */
    public static void register() {
        CHANNEL.registerMessage(nextPacketId++, StareEventPacket.class,
                StareEventPacket::encode,
                StareEventPacket::decode,
                StareEventPacket::handle);

        CHANNEL.registerMessage(nextPacketId++, AnomalyJumpscarePacket.class,
                AnomalyJumpscarePacket::encode,
                AnomalyJumpscarePacket::decode,
                AnomalyJumpscarePacket::handle);
        CHANNEL.registerMessage(nextPacketId++, JumpscarePacket.class,
                JumpscarePacket::encode,
                JumpscarePacket::decode,
                JumpscarePacket::handle);
        // server → client: quota / lives-taken / passive-kills HUD update
        CHANNEL.registerMessage(nextPacketId++, HudStatePacket.class,
                HudStatePacket::encode,
                HudStatePacket::decode,
                HudStatePacket::handle);
        // server → client: show the disclaimer
        CHANNEL.registerMessage(nextPacketId++, DisclaimerPacket.class,
                DisclaimerPacket::encode,
                DisclaimerPacket::decode,
                DisclaimerPacket::handle);
    }

    /** Tells the client to show the disclaimer. */
    public static void sendDisclaimer(ServerPlayer player) {
        // PacketDistributor.PLAYER sends to this one player only; the packet carries no data of
        // its own.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new DisclaimerPacket());
    }

    /** Makes the client play the jump-scare for the given duration. */
    public static void sendJumpscare(ServerPlayer player, int durationFrames) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new JumpscarePacket(durationFrames));
    }
}
