package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.world.structure.GraveGenerator;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The homecoming, run by {@code /syberia event homecoming}: a grave dug near the player's respawn
 * point and a sign beside the bed, turned to face them.
 *
 * The grave is recorded on the player, so each home gets one grave; running it again at the same
 * home reuses the recorded grave and plants another sign.
 */
public class HomecomingSignHandler {

    private static final Random random = new Random();

    private static final String NBT_GRAVE = "syberia_homecoming_grave";
    /** A recorded grave this close to the home belongs to it. */
    private static final double SAME_HOME = 32.0;
    /** The grave is dug this far from the bed, so it lands outside the house. */
    private static final int GRAVE_OFFSET = 10;

    /**
     * Each entry is the four sign lines, top to bottom.
     */
    private static final String[][] MESSAGES = {
            {"", "welcome", "home", ""},
            {"i kept", "your bed", "warm", ""},
            {"you came", "back", "", "so did i"},
            {"", "i dug", "one for you", "too"},
            {"", "you left", "them outside", ""}
    };

    /**
     * Digs the home's grave (unless it already has one) and plants the sign beside the bed.
     *
     * @return false if no grave could be dug or no spot for the sign was found
     */
    public static boolean visitHome(ServerLevel level, ServerPlayer player, BlockPos home) {
        CompoundTag data = player.getPersistentData();
        // A recorded grave more than 32 blocks from this home belongs to another home; digging
        // here replaces that record.
        if (!hasGrave(data, home)) {
            double angle = random.nextDouble() * Math.PI * 2;
            // Casting truncates toward zero: at 45° both offsets are 7, about 9.9 blocks from the
            // bed.
            BlockPos near = home.m_7918_((int) (Math.cos(angle) * GRAVE_OFFSET), 0,
                    (int) (Math.sin(angle) * GRAVE_OFFSET));
            BlockPos grave = GraveGenerator.generate(level, near, level.f_46441_, player);
            // Nothing is recorded, so the next run tries to dig again.
            if (grave == null) return false;
            GraveGenerator.writeGravePos(data, NBT_GRAVE, grave);
        }

        // The grave stays recorded even when no spot for the sign is found.
        BlockPos signPos = signSpot(level, home);
        if (signPos == null) return false;
        BlockState sign = Blocks.f_50095_.m_49966_()
                .m_61124_(StandingSignBlock.f_56987_, GraveGenerator.rotationToward(signPos, player));
        level.m_46597_(signPos, sign);
        GraveGenerator.writeSign(level, signPos, MESSAGES[random.nextInt(MESSAGES.length)]);

        SybeRia.LOGGER.info("Homecoming for {}: sign at {}, grave at {}.", player.m_7755_().getString(),
                signPos, GraveGenerator.readGravePos(data, NBT_GRAVE));
        return true;
    }

    private static boolean hasGrave(CompoundTag data, BlockPos home) {
        BlockPos grave = GraveGenerator.readGravePos(data, NBT_GRAVE);
        // Squared distances: 32 blocks is 1024.
        return grave != null && grave.m_123331_(home) <= SAME_HOME * SAME_HOME;
    }

    /** The free spot on solid ground nearest the bed, within two blocks of it. */
    private static BlockPos signSpot(ServerLevel level, BlockPos home) {
        BlockPos best = null;
        double bestSq = Double.MAX_VALUE;
        // Scans a 5×3×5 box around the bed, 75 positions.
        for (BlockPos pos : BlockPos.m_121940_(home.m_7918_(-2, -1, -2), home.m_7918_(2, 1, 2))) {
            // A spot needs to be free itself and to have solid ground beneath it.
            if (!level.m_46859_(pos)) continue;
            if (!level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) continue;
            double d = pos.m_123331_(home);
            // A strict < keeps the first one found among equally near spots.
            if (d < bestSq) { bestSq = d; best = pos.m_7949_(); }
        }
        // Null when none of the 75 spots qualifies.
        return best;
    }
}
