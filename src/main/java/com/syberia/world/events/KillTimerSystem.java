/*
 * Runs a timed kill quota kept in the player's persistent data as quota, progress and a countdown
 * in ticks, active only while the quota key exists. Kills reported to onKill raise progress, and
 * the tick handler lowers the countdown and refreshes the client HUD once a second. A countdown
 * that runs out short of the quota sets a freeze timer, which the tick handler then drives to a
 * lethal end.
 */
package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.network.HudStatePacket;
import com.syberia.network.SybeRiaNetwork;
import com.syberia.registry.ModSounds;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * Kill Timer system:
 * - Tracks kills toward a quota while the quota timer runs
 * - Player who underperforms gets a 10-second paralysis then a jumpscare
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class KillTimerSystem {

    /**
     * Length of the paralysis in ticks, and the base for the sound distance, which grows with the
     * ticks elapsed since the freeze began.
     */
    private static final int FREEZE_DURATION = 200; // 10 seconds

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;

        CompoundTag data = player.getPersistentData();

        // Checked before the once-a-second gate so the freeze advances every tick; it runs even
        // though the quota keys were already removed when it began.
        if (data.m_128441_("syberia_freeze_timer")) {
            tickFreeze(player);
        }

        // Countdown and HUD update run only when the player's tick count is a multiple of 20,
        // which is why tickQuota subtracts 20 per call.
        if (player.f_19797_ % 20 != 0) return;
        if (!data.m_128441_("syberia_kill_quota")) return;
        tickQuota(player);
        sendHud(player);
    }

    // The ledger does not outlive a death, so a new or respawned player's HUD is set from the server's numbers.
    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) sendHud(player);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) sendHud(player);
    }

    /** Sends the HUD numbers (kill counts, quota, progress, timer) to the player's client. */
    public static void sendHud(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Missing keys read as 0, so before a quota starts or after one ends the HUD shows zero
        // quota, progress and timer.
        SybeRiaNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new HudStatePacket(
                LivesTakenTracker.getLivesTaken(player), LivesTakenTracker.getPassiveKills(player),
                data.m_128451_("syberia_kill_quota"), data.m_128451_("syberia_kill_progress"),
                data.m_128451_("syberia_kill_timer")));
    }

    public static void onKill(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_("syberia_kill_quota")) return;
        // Progress is incremented and stored before the check; e.g. quota 3 with stored progress 1
        // becomes 2, and the player sees "1 remaining."
        int progress = data.m_128451_("syberia_kill_progress") + 1;
        int quota    = data.m_128451_("syberia_kill_quota");
        data.m_128405_("syberia_kill_progress", progress);

        if (progress >= quota) {
            player.m_213846_(Component.m_237113_("§a§oEnough. For now.§r"));
            // Reaching the quota removes all three keys at once, which stops the countdown in
            // onPlayerTick and makes later onKill calls return early.
            data.m_128473_("syberia_kill_quota");
            data.m_128473_("syberia_kill_progress");
            data.m_128473_("syberia_kill_timer");
            SybeRia.LOGGER.info("Kill quota fulfilled by {}.", player.m_7755_().getString());
        } else {
            int remaining = quota - progress;
            player.m_213846_(Component.m_237113_("§7§o" + remaining + " remaining.§r"));
        }
    }

    private static void tickQuota(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // The timer counts ticks; e.g. 100 stored becomes 80, and after five calls it reaches 0
        // and the quota ends.
        int timer = data.m_128451_("syberia_kill_timer") - 20;
        data.m_128405_("syberia_kill_timer", timer);
        if (timer > 0) return;

        int progress = data.m_128451_("syberia_kill_progress");
        int quota    = data.m_128451_("syberia_kill_quota");
        // Keys are cleared whether or not the quota was met, so a new quota must be set before
        // counting resumes.
        data.m_128473_("syberia_kill_quota");
        data.m_128473_("syberia_kill_progress");
        data.m_128473_("syberia_kill_timer");

        if (progress >= quota) return;
        startFreeze(player);
    }

    private static void startFreeze(ServerPlayer player) {
        player.getPersistentData().m_128405_("syberia_freeze_timer", FREEZE_DURATION);
        player.m_213846_(Component.m_237113_("§4§lYou should have killed more.§r"));
        SybeRia.LOGGER.info("Freeze sequence started for {}.", player.m_7755_().getString());
    }

    private static void tickFreeze(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        int freezeTimer = data.m_128451_("syberia_freeze_timer") - 1;
        data.m_128405_("syberia_freeze_timer", freezeTimer);

        player.m_20334_(0, 0, 0);
        player.f_19864_ = true;

        // Sound plays at freezeTimer 195, 180, … 0 at a point set by the yaw plus π; distance is 3
        // plus 0.05 per elapsed tick, e.g. 4.0 at 180 (20 elapsed) and 13 at 0.
        if (freezeTimer % 15 == 0) {
            double angle = (player.m_146908_() * Math.PI / 180.0) + Math.PI;
            double dist  = 3.0 + (FREEZE_DURATION - freezeTimer) * 0.05;
            double sx = player.m_20185_() + Math.cos(angle) * dist;
            double sy = player.m_20186_();
            double sz = player.m_20189_() + Math.sin(angle) * dist;
            player.m_9236_().m_6263_(null, sx, sy, sz,
                    SoundEvents.f_12450_, SoundSource.AMBIENT, 1.5f, 0.5f);
        }

        // Removing the key once it reaches 0 keeps tickFreeze from being called on later ticks.
        if (freezeTimer > 0) return;

        data.m_128473_("syberia_freeze_timer");

        player.m_213846_(Component.m_237113_("§4§lYou're mine.§r"));
        SybeRiaNetwork.sendJumpscare(player, 40);

        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                ModSounds.JUMPSCARE_STINGER.get(), SoundSource.HOSTILE, 1.0f, 0.8f);

        // Damage of Float.MAX_VALUE ends the sequence after the message, jumpscare and stinger.
        player.m_6469_(player.m_269291_().m_287172_(), Float.MAX_VALUE);

        SybeRia.LOGGER.info("Freeze sequence claimed {}.", player.m_7755_().getString());
    }
}
