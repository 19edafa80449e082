package com.syberia.network;

import com.syberia.client.screen.DisclaimerTickHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * A message with no fields; receiving it calls DisclaimerTickHandler.request on the client.
 */
public class DisclaimerPacket {

    public DisclaimerPacket() {
    }

    public static void encode(DisclaimerPacket msg, FriendlyByteBuf buf) {
        // No fields: the packet itself is the request.
    }

    public static DisclaimerPacket decode(FriendlyByteBuf buf) {
        // A fresh instance each time, as the message carries no state.
        return new DisclaimerPacket();
    }

    public static void handle(DisclaimerPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Deferred to the main thread and run only on a client dist, so the client-only handler is
        // never touched on the server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> DisclaimerTickHandler.request()));
        // Marked handled at once, before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
