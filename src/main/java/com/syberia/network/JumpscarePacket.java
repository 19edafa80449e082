/*
 * Tells the client to start the jump-scare for a given number of frames; the single int is written
 * and read back as the only field, then passed to JumpscareState on the client's main thread.
 */
package com.syberia.network;

import com.syberia.client.screen.JumpscareState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class JumpscarePacket {

    private final int durationFrames;

    public JumpscarePacket(int durationFrames) {
        this.durationFrames = durationFrames;
    }

    public static void encode(JumpscarePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.durationFrames);
    }

    public static JumpscarePacket decode(FriendlyByteBuf buf) {
        return new JumpscarePacket(buf.m_130242_());
    }

    /**
     * The work is queued onto the main thread and limited to Dist.CLIENT, so a server receiving
     * this packet does nothing beyond marking it handled.
     */
    public static void handle(JumpscarePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> JumpscareState.trigger(msg.durationFrames)));
        ctx.setPacketHandled(true);
    }
}
