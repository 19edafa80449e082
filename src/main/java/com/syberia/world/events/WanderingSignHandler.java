/*
 * Places a standing sign with a random four-line message near a player, once a countdown of play
 * time runs out. The tick handler keeps this countdown in the player's persistent data and lowers
 * it by 100 at each check. When it reaches zero or below, the handler rearms it and calls
 * placeSignNear. placeSignNear tries up to 24 random spots beside or behind the player and keeps
 * the first one that passes isPlaceable and has no listed block nearby. It then sets a sign there
 * turned toward the player and has GraveGenerator write the text.
 */
package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.world.structure.GraveGenerator;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Every few minutes of play, places a standing sign with an unsettling
 * message near the player, out of their line of sight and away from
 * anything that looks built.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WanderingSignHandler {

    private static final Random random = new Random();

    // Time between signs, in ticks of play: 6 to 14 minutes.
    private static final int MIN_TICKS = 20 * 60 * 6;
    /**
     * Random.nextInt(origin, bound) excludes the bound, so the countdown is 7200 to 16799 ticks;
     * 7200 takes 72 checks of 100 ticks each.
     */
    private static final int MAX_TICKS = 20 * 60 * 14;

    private static final int MIN_RADIUS = 14;
    /**
     * nextInt(MAX_RADIUS - MIN_RADIUS) yields 0 to 15, so the radius runs from 14 to 29 blocks and
     * never reaches MAX_RADIUS.
     */
    private static final int MAX_RADIUS = 30;
    /** Don't plant in someone's doorway. */
    private static final int MIN_DISTANCE_FROM_BUILD = 6;

    private static final String[][] MESSAGES = {
            {"", "I know what you did", "", ""},
            {"you are", "not lost", "you are", "expected"},
            {"", "turn around", "", ""},
            {"i counted", "them all", "", ""},
            {"", "it knows", "your name", ""},
            {"do not", "sleep", "here", ""},
            {"", "still warm", "", ""},
            {"regret it?", "", "", ""},
            {"", "look up", "", ""},
            {"your home", "does not", "help", ""},
            {"", "we forgive", "nothing", ""},
            {"you were", "worse", "than you", "think"},
            {"", "dig", "", ""},
            {"you", "did", " this ", ""}
    };

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        if (player.m_7500_() || player.m_5833_()) return;
        // Creative and spectator players are skipped, and so are ticks that are not multiples of
        // 100, so the countdown only moves on checks that pass these guards.
        if (player.f_19797_ % 100 != 0) return;

        CompoundTag data = player.getPersistentData();
        if (!data.m_128441_("syberia_sign_timer")) {
            // A player without a countdown gets one here and no sign on this check.
            data.m_128405_("syberia_sign_timer", random.nextInt(MIN_TICKS, MAX_TICKS));
            return;
        }

        int timer = data.m_128451_("syberia_sign_timer") - 100;
        data.m_128405_("syberia_sign_timer", timer);
        if (timer > 0) return;

        // The countdown is rearmed before placement, so a failed placement, or a level that is not
        // a ServerLevel, still waits a full new interval.
        data.m_128405_("syberia_sign_timer", random.nextInt(MIN_TICKS, MAX_TICKS));

        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        placeSignNear(level, player);
    }

    /** Tries to plant a sign on open ground that is not in front of the player. */
    public static boolean placeSignNear(ServerLevel level, ServerPlayer player) {
        for (int attempt = 0; attempt < 24; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2;
            // Skip spots in front of the player.
            double lookYaw = Math.toRadians(player.m_146908_() + 90);
            // facing is the dot product of the spot's unit direction and the player's horizontal
            // look direction (yaw + 90 degrees); above 0.2 means within about 78 degrees of where
            // they look. Example: yaw 0 gives lookYaw 90 degrees, so angle 90 degrees scores 1 and
            // is skipped, while 270 degrees scores -1 and is kept.
            double facing = Math.cos(angle) * Math.cos(lookYaw)
                          + Math.sin(angle) * Math.sin(lookYaw);
            if (facing > 0.2) continue;

            int radius = MIN_RADIUS + random.nextInt(MAX_RADIUS - MIN_RADIUS);
            int x = (int) (player.m_20185_() + Math.cos(angle) * radius);
            int z = (int) (player.m_20189_() + Math.sin(angle) * radius);

            BlockPos ground = level.m_5452_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, 0, z));
            if (!isPlaceable(level, ground)) continue;
            if (nearPlayerBuild(level, ground)) continue;

            // Standing sign, turned toward the player.
            BlockState sign = Blocks.f_50095_.m_49966_()
                    .m_61124_(StandingSignBlock.f_56987_, GraveGenerator.rotationToward(ground, player));
            level.m_46597_(ground, sign);
            GraveGenerator.writeSign(level, ground,
                    MESSAGES[random.nextInt(MESSAGES.length)]);

            SybeRia.LOGGER.info("Wandering sign placed at {} for {}", ground, player.m_7755_().getString());
            return true;
        }
        // After 24 rejected spots nothing is placed; the tick handler ignores this result and
        // waits out the next countdown.
        return false;
    }

    private static boolean isPlaceable(ServerLevel level, BlockPos pos) {
        // Rejects spots within one block of the level's lower or upper limit, then tests the spot
        // and the block above with m_46859_, and the block below for fluid and with m_60804_.
        if (pos.m_123342_() <= level.m_141937_() + 1) return false;
        if (pos.m_123342_() >= level.m_151558_() - 1) return false;
        if (!level.m_46859_(pos)) return false;
        if (!level.m_46859_(pos.m_7494_())) return false;
        if (!level.m_6425_(pos.m_7495_()).m_76178_()) return false;
        return level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_());
    }

    /** True if a block that looks player-built is within MIN_DISTANCE_FROM_BUILD of the spot. */
    private static boolean nearPlayerBuild(ServerLevel level, BlockPos pos) {
        int r = MIN_DISTANCE_FROM_BUILD;
        // Scans a 13 by 13 box from two below to three above the spot, 1014 positions, and returns
        // on the first listed tag or block; each of the 24 attempts may repeat this scan.
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-r, -2, -r), pos.m_7918_(r, 3, r))) {
            BlockState state = level.m_8055_(p);
            if (state.m_60795_()) continue;
            if (state.m_204336_(BlockTags.f_13090_) || state.m_204336_(BlockTags.f_13103_) || state.m_204336_(BlockTags.f_13038_)
                    || state.m_60713_(Blocks.f_50091_) || state.m_60713_(Blocks.f_50087_)
                    || state.m_60713_(Blocks.f_50094_) || state.m_60713_(Blocks.f_50081_)
                    || state.m_60713_(Blocks.f_50082_) || state.m_60713_(Blocks.f_50058_)
                    || state.m_60713_(Blocks.f_50652_)) {
                return true;
            }
        }
        return false;
    }
}
