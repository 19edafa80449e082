/*
 * Carries five HUD integers from server to client and hands them to HudState on the client's main
 * thread. encode and decode must agree on field order, since the values carry no labels on the
 * wire.
 */
package com.syberia.network;

import com.syberia.client.screen.HudState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server → client HUD state: kill counters, the quota, its progress and the quota timer. */
public class HudStatePacket {

    private final int livesTaken;
    private final int passiveKills;
    private final int quota;
    private final int quotaProgress;
    private final int quotaTicks;

    public HudStatePacket(int livesTaken, int passiveKills, int quota, int quotaProgress, int quotaTicks) {
        this.livesTaken = livesTaken;
        this.passiveKills = passiveKills;
        this.quota = quota;
        this.quotaProgress = quotaProgress;
        this.quotaTicks = quotaTicks;
    }

    /**
     * The write order is the contract: decode reads back in this same order, so swapping two lines
     * here without matching decode would, for example, show quota as passiveKills.
     */
    public static void encode(HudStatePacket msg, FriendlyByteBuf buf) {
        buf.m_130130_(msg.livesTaken);
        buf.m_130130_(msg.passiveKills);
        buf.m_130130_(msg.quota);
        buf.m_130130_(msg.quotaProgress);
        buf.m_130130_(msg.quotaTicks);
    }

    public static HudStatePacket decode(FriendlyByteBuf buf) {
        return new HudStatePacket(buf.m_130242_(), buf.m_130242_(),
                buf.m_130242_(), buf.m_130242_(), buf.m_130242_());
    }

    /**
     * enqueueWork defers the update to the main game thread, and unsafeRunWhenOn with Dist.CLIENT
     * runs it only on a client, so the HudState reference is never touched on a dedicated server.
     * The packet is marked handled at once, before the queued work has run.
     */
    public static void handle(HudStatePacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> HudState.accept(msg.livesTaken, msg.passiveKills, msg.quota, msg.quotaProgress, msg.quotaTicks)));
        ctx.setPacketHandled(true);
    }
}
