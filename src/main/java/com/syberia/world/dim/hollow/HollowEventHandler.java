package com.syberia.world.dim.hollow;

import com.syberia.SybeRia;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Going into the Hollow and coming back out of it.
 *
 * <p>The Hollow keeps its own way back: the place the player left from is written into the
 * player's persistent data on the way in and read back on the way out.</p>
 */
public final class HollowEventHandler {

    /**
     * Prefixed with the mod id so they can share the persistent tag with other data without
     * clashing.
     */
    private static final String NBT_RETURN_POS = "syberia_hollow_return_pos";
    private static final String NBT_RETURN_DIM = "syberia_hollow_return_dim";

    private HollowEventHandler() {}

    /**
     * Send the player to the Hollow, in front of the house. The house is built on the first visit.
     */
    public static void sendToHollow(ServerPlayer player) {
        ServerLevel hollow = player.f_8924_.m_129880_(HollowDimensions.HOLLOW_KEY);
        // Returning here writes nothing, so any earlier return point stays as it was.
        if (hollow == null) {
            SybeRia.LOGGER.warn("Hollow dimension not found!");
            return;
        }

        CompoundTag data = player.getPersistentData();
        // Stored as one long; returnFromHollow unpacks it.
        data.m_128356_(NBT_RETURN_POS, player.m_20183_().m_121878_());
        // Each call overwrites the point. A second send while already in the Hollow stores a point
        // inside the Hollow.
        data.m_128359_(NBT_RETURN_DIM, player.m_9236_().m_46472_().m_135782_().toString());

        // arrivalPoint builds the house if this world has none yet.
        BlockPos arrival = HollowHouse.arrivalPoint(hollow);
        // The house lies to the north of the arrival point, so a yaw of 180 faces it.
        player.m_8999_(hollow, arrival.m_123341_() + 0.5, arrival.m_123342_(), arrival.m_123343_() + 0.5,
                180f, 0f);

        SybeRia.LOGGER.info("Player {} entered the Hollow at {}.", player.m_7755_().getString(), arrival);
    }

    /**
     * Bring the player back to where they entered the Hollow from. Without a stored point, or if
     * that dimension is gone, the overworld: their respawn point, or else the world spawn.
     */
    public static void returnFromHollow(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        ServerLevel overworld = player.f_8924_.m_129783_();

        // Without a stored point the player keeps their current facing.
        if (!data.m_128441_(NBT_RETURN_POS)) {
            BlockPos bed = player.m_8961_();
            BlockPos target = bed != null ? bed.m_7494_() : overworld.m_220360_();
            player.m_8999_(overworld, target.m_123341_() + 0.5, target.m_123342_(), target.m_123343_() + 0.5,
                    player.m_146908_(), player.m_146909_());
            return;
        }

        BlockPos pos = BlockPos.m_122022_(data.m_128454_(NBT_RETURN_POS));
        ServerLevel dest = null;
        // An id that does not parse leaves dest null and falls back to the overworld.
        ResourceLocation dim = ResourceLocation.m_135820_(data.m_128461_(NBT_RETURN_DIM));
        if (dim != null) {
            ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, dim);
            dest = player.f_8924_.m_129880_(key);
        }
        // The fallback still uses the stored coordinates, now in the overworld.
        if (dest == null) dest = overworld;

        // The stored position is the block the player's feet were in, so they land where they left.
        player.m_8999_(dest, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());

        // Cleared, so a later return without a new visit takes the overworld fallback.
        data.m_128473_(NBT_RETURN_POS);
        data.m_128473_(NBT_RETURN_DIM);

        // Logged only on the path with a stored point; the fallback above returns before this
        // line.
        SybeRia.LOGGER.info("Player {} left the Hollow.", player.m_7755_().getString());
    }
}
