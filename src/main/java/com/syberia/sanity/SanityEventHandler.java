/*
 * Attaches the sanity capability to real players and carries it over when a player entity is
 * replaced. At a fixed interval it adjusts sanity from the light at the player's position, and
 * sometimes plays a heartbeat when sanity is low. drainSanityFromSource lets other code lower it
 * through the same clamped drain.
 */
package com.syberia.sanity;

import com.syberia.registry.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "syberia")
public class SanityEventHandler {

    /**
     * Key under which the provider is attached to each player entity.
     */
    private static final ResourceLocation SANITY_ID =
            new ResourceLocation("syberia", "sanity");

    @SubscribeEvent
    public static void onAttachCapabilities(
            AttachCapabilitiesEvent<Entity> event) {
        // Skips fake players. The presence check stops a second provider from being attached when
        // one already answers for SANITY.
        if (event.getObject() instanceof Player
                && !(event.getObject() instanceof FakePlayer)
                && !event.getObject().getCapability(
                SanityCapability.SANITY).isPresent()) {
            event.addCapability(SANITY_ID,
                    new SanityCapability.Provider());
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(
            PlayerEvent.Clone event) {
        // The original entity's capabilities are revived first so its sanity can be read. If
        // either entity lacks the capability, nothing is copied and the new one keeps its default
        // of 100.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(
                SanityCapability.SANITY).ifPresent(old ->
                event.getEntity().getCapability(
                        SanityCapability.SANITY).ifPresent(newS -> {
                    newS.copyFrom(old);
                    // Runs after the copy, so a player who died at 10 respawns at 30, and at 95
                    // respawns at 100; one who comes back alive keeps their sanity.
                    if (event.isWasDeath()) newS.restore(20f); // soft heal on respawn
                }));
    }

    // ── Sanity ticking ────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        // Uses the same f_46443_ guard as drainSanityFromSource, so both change sanity only on the
        // same side.
        if (event.player.m_9236_().f_46443_) return;
        if (event.player.f_19797_ % 200 != 0) return; // every 10 seconds

        Player player = event.player;
        player.getCapability(SanityCapability.SANITY).ifPresent(sanity -> {
            int light = player.m_9236_().m_46803_(
                    player.m_20183_());

            // Light of 0 drains 2, light of 12 or more restores 1, and 1–11 leaves sanity
            // unchanged. For example, ten checks in darkness take 100 down to 80.
            if (light == 0) {
                sanity.drain(2f);
            } else if (light >= 12) {
                sanity.restore(1f);
            }

            // Runs after the light change, so a player who drops from 41 to 39 can hear the
            // heartbeat on that same check, if the random draw is under 0.3.
            if (sanity.getSanity() < 40f
                    && player.m_217043_().m_188501_() < 0.3f) {
                player.m_9236_().m_6263_(null,
                        player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.HEARTBEAT.get(),
                        SoundSource.AMBIENT,
                        0.5f, 1f);
            }
        });
    }

    /**
     * Drain sanity from an external source.
     * Called by other code rather than from an event handler.
     */
    public static void drainSanityFromSource(Player player, float amount) {
        // A player without the capability is left untouched.
        if (player.m_9236_().f_46443_) return;
        player.getCapability(SanityCapability.SANITY)
                .ifPresent(s -> s.drain(amount));
    }
}
