package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.entity.TheUnknownEntity;
import com.syberia.registry.ModEntities;
import com.syberia.world.dim.memory.MemoryDimensions;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Spawns The Unknown near the player.
 *
 * In the Overworld it rolls once per night: 18% plus 5% per judgement
 * tier, capped at 38%. In the memory dimension every check has a one in
 * 300 chance. Nothing spawns while another Unknown is already within
 * range of the player.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class UnknownVisitHandler {

    private UnknownVisitHandler() {}

    private static final int CHECK_INTERVAL = 100;
    private static final double BASE_CHANCE = 0.18;
    private static final double CHANCE_PER_TIER = 0.05;
    private static final double MAX_CHANCE = 0.38;

    /** One in 300 checks, in the memory dimension. */
    private static final int MEMORY_ONE_IN = 300;

    private static final int MIN_DISTANCE = 40;
    private static final int MAX_DISTANCE = 70;
    private static final double PRESENCE_RANGE = 200.0;

    private static final String NBT_ROLLED = "syberia_unknown_rolled_tonight";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_7500_() || player.m_5833_()) return;
        if (player.f_19797_ % CHECK_INTERVAL != 0) return;
        ServerLevel level = player.m_9236_() instanceof ServerLevel sl ? sl : null;
        if (level == null) return;

        // Memory dimension bypasses the nightly flag: every check is an independent 1 in 300 roll,
        // roughly once per 25 minutes.
        if (player.m_9236_().m_46472_().equals(MemoryDimensions.MEMORY_KEY)) {
            if (level.f_46441_.m_188503_(MEMORY_ONE_IN) != 0) return;
            if (crowded(level, player)) return;
            spawn(level, player);
            return;
        }

        // Nightly roll, Overworld only.
        if (!player.m_9236_().m_46472_().equals(Level.f_46428_)) return;
        CompoundTag data = player.getPersistentData();

        boolean night = Judgement.time(player) % 24000L >= 13000L;
        boolean rolled = data.m_128471_(NBT_ROLLED);

        if (!night) {
            // The flag clears on the first daytime check so the next night rolls again.
            if (rolled) data.m_128379_(NBT_ROLLED, false);
            return;
        }

        if (rolled) return;
        // The flag is set before the roll, so a failed chance or a crowded area still uses up the
        // night's single roll.
        data.m_128379_(NBT_ROLLED, true);

        // Tier 1 gives 0.18 + 0.05 = 0.23; tier 4 or higher hits the 0.38 cap.
        double chance = Math.min(MAX_CHANCE, BASE_CHANCE + Judgement.tier(player) * CHANCE_PER_TIER);
        if (level.f_46441_.m_188500_() >= chance) return;
        if (crowded(level, player)) return;
        spawn(level, player);
    }

    /** True if an Unknown is already within PRESENCE_RANGE of the player. */
    private static boolean crowded(ServerLevel level, ServerPlayer player) {
        // Searches a box stretched 200 blocks each way around the player's bounds, so the range is
        // a cube, not a sphere.
        return !level.m_45976_(
            TheUnknownEntity.class,
            player.m_20191_().m_82400_(PRESENCE_RANGE)
        ).isEmpty();
    }

    private static void spawn(ServerLevel level, ServerPlayer player) {
        double angle = level.f_46441_.m_188500_() * Math.PI * 2;
        // Uniform distance from 40 up to, but not including, 70 blocks.
        double distance = MIN_DISTANCE + level.f_46441_.m_188500_() * (MAX_DISTANCE - MIN_DISTANCE);
        int x = (int) (player.m_20185_() + Math.cos(angle) * distance);
        int z = (int) (player.m_20189_() + Math.sin(angle) * distance);
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

        TheUnknownEntity unknown = ModEntities.THE_UNKNOWN.get().m_20615_(level);
        if (unknown == null) return;

        // Adding 90 degrees to the outward angle turns the Unknown to face back toward the
        // player (yaw 0 faces +z).
        unknown.m_7678_(x + 0.5, y, z + 0.5, (float) Math.toDegrees(angle) + 90f, 0f);
        unknown.m_6518_(level, level.m_6436_(unknown.m_20183_()), MobSpawnType.TRIGGERED, null, null);
        // Marks it persistent so it is not despawned by distance.
        unknown.m_21530_();
        level.m_7967_(unknown);

        SybeRia.LOGGER.info("The Unknown arrived {} blocks from {} at {},{},{}.",
                (int) distance, player.m_7755_().getString(), x, y, z);
    }
}
