package com.syberia.world.events;

import com.syberia.SybeRia;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tracks how many creatures a player has killed.
 * Updates when the player kills any non-player entity.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LivesTakenTracker {

    /**
     * Passive kills are counted apart from the total held under syberia_lives_taken.
     */
    public static final String NBT_PASSIVE_KILLS = "syberia_passive_kills";
    public static final int WAILER_THRESHOLD = 50;

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Check if the killer is a player
        if (!(event.getSource().m_7639_() instanceof Player)) return;

        // The killer from the source is cast once after the instanceof check, so the cast cannot
        // fail.
        Player player = (Player) event.getSource().m_7639_();

        // Server side only
        if (player.m_9236_().f_46443_) return;
        // Only server players carry the persistent data and the chat used below.
        if (!(player instanceof ServerPlayer serverPlayer)) return;

        // Ignore player deaths (PvP)
        if (event.getEntity() instanceof Player) return;

        CompoundTag data = serverPlayer.getPersistentData();
        int livesTaken = data.m_128451_("syberia_lives_taken");
        livesTaken++;
        data.m_128405_("syberia_lives_taken", livesTaken);

        // Only Mob victims that are not Enemy count as passive; armor stands and other non-mob
        // living entities add only to the total.
        if (isPassive(event.getEntity())) {
            int passive = data.m_128451_(NBT_PASSIVE_KILLS) + 1;
            data.m_128405_(NBT_PASSIVE_KILLS, passive);
            // Both handlers get the new passive count after it has been stored.
            Repentance.onPassiveKill(serverPlayer, event.getEntity().m_20183_());
            KillDebtEvents.onPassiveKill(serverPlayer, passive);

            // An exact equality match, so the message appears once, when the count first reaches
            // 50, not on each kill after that.
            if (passive == WAILER_THRESHOLD) {
                serverPlayer.m_213846_(
                        Component.m_237113_("§4§oit has counted them all.§r"));
                SybeRia.LOGGER.info("{} reached {} passive kills — the next sleep is not a choice.",
                        serverPlayer.m_7755_().getString(), passive);
            }
        }

        SybeRia.LOGGER.info("Player {} has taken {} lives.",
                serverPlayer.m_7755_().getString(), livesTaken);

        // Every non-player kill counts toward an active quota, whether the victim is passive or
        // hostile.
        KillTimerSystem.onKill(serverPlayer);
        KillTimerSystem.sendHud(serverPlayer);
    }

    /** Passive = a non-hostile mob (animal/villager), not a hostile {@link Enemy}. */
    private static boolean isPassive(LivingEntity victim) {
        return victim instanceof Mob && !(victim instanceof Enemy);
    }

    /**
     * Gets the total lives a player has taken.
     */
    public static int getLivesTaken(Player player) {
        return player.getPersistentData().m_128451_("syberia_lives_taken");
    }

    public static int getPassiveKills(Player player) {
        return player.getPersistentData().m_128451_(NBT_PASSIVE_KILLS);
    }
}
