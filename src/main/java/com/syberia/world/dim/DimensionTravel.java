package com.syberia.world.dim;

import com.syberia.SybeRia;
import com.syberia.registry.ModSounds;
import com.syberia.world.dim.dream.DreamDimensions;
import com.syberia.world.dim.dream.DreamEventHandler;
import com.syberia.world.dim.hollow.HollowDimensions;
import com.syberia.world.dim.hollow.HollowEventHandler;
import com.syberia.world.dim.hub.HubDimensions;
import com.syberia.world.dim.hub.HubStructure;
import com.syberia.world.dim.memory.MemoryDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Travel between the mod's dimensions.
 */
public final class DimensionTravel {

    // Where the player came from, kept in persistent data for the way back.

    private static final String NBT_DIM = "syberia_travel_return_dim";
    /**
     * Keys of the return point; all four are written together in remember and removed together in
     * returnHome.
     */
    private static final String NBT_X   = "syberia_travel_return_x";
    private static final String NBT_Y   = "syberia_travel_return_y";
    private static final String NBT_Z   = "syberia_travel_return_z";

    private DimensionTravel() {}

    /** The places a player can travel to. */
    public enum Destination {
        HOLLOW("The Hollow", HollowDimensions.HOLLOW_KEY),
        DREAM("The Dream", DreamDimensions.DREAM_KEY),
        MEMORY("The Memory", MemoryDimensions.MEMORY_KEY),
        FLOWER_ROOMS("The Flower Rooms", ModDimensions.FLOWER_ROOMS_KEY),
        HUB("The Hub", HubDimensions.HUB_KEY);

        private final String title;
        private final ResourceKey<Level> level;

        Destination(String title, ResourceKey<Level> level) {
            this.title = title;
            this.level = level;
        }

        public String title() { return title; }
        public ResourceKey<Level> level() { return level; }

        /** True if the player is standing in this place already. */
        public boolean holds(ServerPlayer player) {
            // Compares dimension keys only, not position.
            return player.m_9236_().m_46472_().equals(level);
        }
    }

    /** Go there if you are not, go home if you are. */
    public static boolean travel(ServerPlayer player, Destination dest) {
        // Travelling to the place you are already in sends you back out.
        if (dest.holds(player)) {
            back(player, dest);
            return true;
        }
        return send(player, dest);
    }

    /**
     * Go to another dimension.
     * Returns false (and sends nothing) if the destination is not loaded.
     */
    private static boolean send(ServerPlayer player, Destination dest) {
        // Without a server no level can be looked up, so nothing happens.
        if (player.m_20194_() == null) return false;
        if (player.m_20194_().m_129880_(dest.level()) == null) {
            SybeRia.LOGGER.warn("{} is not loaded — is its dimension JSON in the jar?",
                    dest.level().m_135782_());
            return false;
        }

        // Only the Flower Rooms, Memory and Hub store a return point; the Hollow and Dream
        // handlers manage their own way back.
        switch (dest) {
            case HOLLOW -> HollowEventHandler.sendToHollow(player);
            case DREAM -> DreamEventHandler.sendToDream(player, player.m_20183_(), false);
            case FLOWER_ROOMS -> {
                remember(player);
                FlowerRoomsDimension.teleportPlayerTo(player);
            }
            case MEMORY -> {
                remember(player);
                landOnSurface(player, dest);
            }
            case HUB -> {
                remember(player);
                sendToHub(player);
            }
        }

        // The sound plays at the player's position after the move, so it is heard at the arrival
        // point.
        player.m_9236_().m_5594_(null, player.m_20183_(),
                ModSounds.PORTAL_HUM.get(),
                SoundSource.AMBIENT, 0.9f, 0.6f);
        SybeRia.LOGGER.info("{} travelled to {}", player.m_7755_().getString(),
                dest.level().m_135782_());
        return true;
    }

    /** Coming back from a place means going home. Hollow and Dream have their
     *  own ways out. */
    private static void back(ServerPlayer player, Destination dest) {
        switch (dest) {
            case HOLLOW -> HollowEventHandler.returnFromHollow(player);
            case DREAM -> DreamEventHandler.wakeUp(player);
            default -> returnHome(player);
        }
    }

    /**
     * Send the player to the hub's arrival point, building the hub first if
     * needed.
     */
    public static void sendToHub(ServerPlayer player) {
        ServerLevel level = player.m_20194_().m_129880_(HubDimensions.HUB_KEY);
        // Quietly does nothing if the hub level is missing.
        if (level == null) return;

        // Built here and now if it is not already there.
        HubStructure.ensureBuilt(level);

        // Adding 0.5 centres the player on the arrival block; a yaw of 180 sets the facing.
        player.m_8999_(level,
                HubDimensions.ARRIVAL.m_123341_() + 0.5,
                HubDimensions.ARRIVAL.m_123342_(),
                HubDimensions.ARRIVAL.m_123343_() + 0.5,
                180f, 0f);
    }

    /**
     * Saves the block position, so coming back puts the player at block centre, not the exact
     * spot.
     */
    public static void remember(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        BlockPos pos = player.m_20183_();
        data.m_128359_(NBT_DIM, player.m_9236_().m_46472_().m_135782_().toString());
        data.m_128405_(NBT_X, pos.m_123341_());
        data.m_128405_(NBT_Y, pos.m_123342_());
        data.m_128405_(NBT_Z, pos.m_123343_());
    }

    /** Bring the player back where they were before they left. If nothing was
     *  kept, or the dimension is gone, the overworld spawn. */
    public static void returnHome(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        ServerLevel target = null;

        // A missing key reads as empty, which falls through to the overworld.
        String dimId = data.m_128461_(NBT_DIM);
        if (!dimId.isEmpty()) {
            ResourceLocation loc = ResourceLocation.m_135820_(dimId);
            if (loc != null) {
                ResourceKey<Level> key = ResourceKey.m_135785_(
                        Registries.f_256858_, loc);
                target = player.m_20194_().m_129880_(key);
            }
        }
        // Covers no stored dimension, an unparseable id, or a dimension no longer loaded.
        if (target == null) target = player.m_20194_().m_129783_();

        double x, y, z;
        // If X is present, Y and Z are assumed present too, since remember writes all four
        // together.
        if (data.m_128441_(NBT_X)) {
            x = data.m_128451_(NBT_X) + 0.5;
            y = data.m_128451_(NBT_Y);
            z = data.m_128451_(NBT_Z) + 0.5;
        } else {
            BlockPos spawn = target.m_220360_();
            x = spawn.m_123341_() + 0.5;
            y = spawn.m_123342_();
            z = spawn.m_123343_() + 0.5;
        }

        player.m_8999_(target, x, y, z, player.m_146908_(), player.m_146909_());
        // Cleared after the teleport, so a second return without a new remember goes to the
        // overworld spawn.
        data.m_128473_(NBT_DIM);
        data.m_128473_(NBT_X);
        data.m_128473_(NBT_Y);
        data.m_128473_(NBT_Z);
    }

    /** Land on the top of whatever the noise made, at the dimension's centre. */
    private static void landOnSurface(ServerPlayer player, Destination dest) {
        ServerLevel level = player.m_20194_().m_129880_(dest.level());
        if (level == null) return;
        // Force the centre chunk so the heightmap is real, not the minimum build height.
        level.m_46865_(new BlockPos(0, 64, 0));
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0);
        // A height at or near the minimum build height means an empty column, so Y 80 is used.
        if (y <= level.m_141937_() + 1) y = 80; // noise produced nothing here
        // Lands at 0.5, 0.5, the centre of block 0, 0, with the pitch reset to level.
        player.m_8999_(level, 0.5, y, 0.5, player.m_146908_(), 0f);
    }
}
