package com.syberia.world.dim.hub;

import com.syberia.SybeRia;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * The Hub: a small stone platform in the empty Hub level, with a lit post at each corner.
 *
 * <p>It is built once per world, centred under {@link HubDimensions#ARRIVAL}, and a marker in
 * saved data records that it is done.</p>
 */
public final class HubStructure {

    /**
     * The name the marker is saved under. Changing it loses the marker, so existing worlds would
     * build the hub again over whatever now stands there.
     */
    private static final String DATA_NAME = "syberia_hub";

    /** The platform runs this far from the centre each way: 9 by 9. */
    private static final int HALF = 4;
    /** Air kept clear above the floor. */
    private static final int HEADROOM = 4;
    /**
     * Posts rise from the arrival layer, so a post of 2 with its torch at height 2 stays inside
     * the 4 layers of HEADROOM.
     */
    private static final int POST_HEIGHT = 2;

    private HubStructure() {}

    /** One per world: whether the hub has been built. */
    public static class HubMarker extends SavedData {
        boolean built;

        static HubMarker load(CompoundTag tag) {
            HubMarker marker = new HubMarker();
            marker.built = tag.m_128471_("Built");
            return marker;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("Built", built);
            return tag;
        }
    }

    /** Build the hub if this world has not got one yet. */
    public static void ensureBuilt(ServerLevel level) {
        // Loads this world's marker, or starts an unbuilt one if the world has none yet.
        HubMarker data = level.m_8895_().m_164861_(HubMarker::load, HubMarker::new, DATA_NAME);
        // Once built it is never rebuilt, even if it has since been broken.
        if (data.built) return;

        build(level, HubDimensions.ARRIVAL);

        // Marked only after the build, so a failed build is tried again next time.
        data.built = true;
        // Without this the flag is not saved, and the hub would be built again after a restart.
        data.m_77762_();
        SybeRia.LOGGER.info("Hub: built at {}", HubDimensions.ARRIVAL);
    }

    private static void build(ServerLevel level, BlockPos arrival) {
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockState floor = Blocks.f_50222_.m_49966_();
        BlockState rim = Blocks.f_50652_.m_49966_();
        BlockState torch = Blocks.f_50081_.m_49966_();

        for (int dx = -HALF; dx <= HALF; dx++) {
            for (int dz = -HALF; dz <= HALF; dz++) {
                // Only the outer ring is rim: 32 of the 81 floor blocks. The inner 7 by 7 is
                // floor.
                boolean edge = Math.abs(dx) == HALF || Math.abs(dz) == HALF;
                // The floor is one below the arrival block, so the traveller stands on it.
                level.m_7731_(arrival.m_7918_(dx, -1, dz), edge ? rim : floor, 3);
                // Clears the arrival layer and the three above it, replacing whatever the level
                // held there.
                for (int dy = 0; dy < HEADROOM; dy++) {
                    level.m_7731_(arrival.m_7918_(dx, dy, dz), air, 3);
                }
            }
        }

        // A cobblestone post at each corner, with a torch on top.
        for (int dx : new int[]{-HALF, HALF}) {
            // Runs after the clearing loop, which would otherwise erase the posts. The posts stand
            // on the rim corners at (±4, ±4).
            for (int dz : new int[]{-HALF, HALF}) {
                for (int dy = 0; dy < POST_HEIGHT; dy++) {
                    level.m_7731_(arrival.m_7918_(dx, dy, dz), rim, 3);
                }
                level.m_7731_(arrival.m_7918_(dx, POST_HEIGHT, dz), torch, 3);
            }
        }
    }
}
