/*
 * Tells the client to suppress music for a given number of ticks; the one int field is written,
 * read back in the same position and passed to MusicSuppressionHandler.activate on the client.
 */
package com.syberia.network;

import com.syberia.client.audio.MusicSuppressionHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class StareEventPacket {

    private final int durationTicks;

    public StareEventPacket(int durationTicks) {
        this.durationTicks = durationTicks;
    }

    public static void encode(StareEventPacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.durationTicks);
    }

    public static StareEventPacket decode(FriendlyByteBuf buf) {
        return new StareEventPacket(buf.m_130242_());
    }

    /**
     * Queued to the main thread and run only on Dist.CLIENT, so the client-only handler class is
     * not reached on a server; handled is set before the queued call runs.
     */
    public static void handle(StareEventPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> MusicSuppressionHandler.activate(msg.durationTicks)));
        ctx.setPacketHandled(true);
    }
}
