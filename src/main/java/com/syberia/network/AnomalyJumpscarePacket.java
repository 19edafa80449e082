package com.syberia.network;

import com.syberia.client.screen.JumpscareOpener;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Opens the Anomaly scare on the client; purge decides whether the world is queued for deletion
 * afterwards.
 */
public class AnomalyJumpscarePacket {

    private final boolean purge;

    public AnomalyJumpscarePacket(boolean purge) {
        this.purge = purge;
    }

    public static void encode(AnomalyJumpscarePacket msg, FriendlyByteBuf buf) {
        // Written as one boolean, which must match the read in decode.
        buf.writeBoolean(msg.purge);
    }

    public static AnomalyJumpscarePacket decode(FriendlyByteBuf buf) {
        // Must read exactly what encode wrote: one boolean.
        return new AnomalyJumpscarePacket(buf.readBoolean());
    }

    public static void handle(AnomalyJumpscarePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Deferred to the main thread and run only on a client dist, so the client-only screen is
        // never touched on the server.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> JumpscareOpener.openAnomalyJumpscare(msg.purge)));
        // Marked handled at once, before the queued work has run.
        ctx.setPacketHandled(true);
    }
}
