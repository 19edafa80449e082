package com.syberia.world.dim;

import com.syberia.SybeRia;
import com.syberia.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "syberia")
public class FlowerRoomsDimension {

    /**
     * Teleport a player to the Flower Rooms, finding a safe surface Y.
     */
    public static void teleportPlayerTo(ServerPlayer player) {
        ServerLevel dest = player.f_8924_.m_129880_(ModDimensions.FLOWER_ROOMS_KEY);
        if (dest == null) {
            SybeRia.LOGGER.warn("Flower Rooms not found!");
            return;
        }

        // Force the chunk to generate so heightmap data exists
        dest.m_46865_(new BlockPos(0, 64, 0));

        // Place player on the surface
        int surfaceY = dest.m_6924_(Heightmap.Types.WORLD_SURFACE, 0, 0);
        // An empty column gives the minimum build height, so Y 100 is used instead.
        if (surfaceY <= dest.m_141937_() + 1) surfaceY = 100;
        // One block above the surface height, so the player does not start inside a block.
        double safeY = surfaceY + 1.0;
        SybeRia.LOGGER.info("Flower Rooms spawn at Y={}", safeY);
        player.m_8999_(dest, 0.5, safeY, 0.5, 0f, 0f);
    }

    /**
     * Return the player to their respawn position in its own dimension, or the
     * overworld's world spawn if they have none.
     */
    public static void returnToOverworld(ServerPlayer player) {
        ServerLevel overworld = player.f_8924_.m_129783_();
        // A player without a respawn point gets null here and is sent to the world spawn.
        BlockPos bed = player.m_8961_();
        // The level the respawn point was set in; null if that dimension is not loaded.
        ServerLevel home = player.f_8924_.m_129880_(player.m_8963_());
        if (bed != null && home != null) {
            player.m_8999_(home, bed.m_123341_() + 0.5, bed.m_123342_() + 1, bed.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
        } else {
            BlockPos spawn = overworld.m_220360_();
            player.m_8999_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_() + 1, spawn.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());
        }
    }

    @SubscribeEvent
    public static void onUseItem(
            PlayerInteractEvent.RightClickItem event) {
        // Client clicks are ignored; teleporting happens on the server.
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        // Check if holding an echo shard
        if (event.getItemStack().m_41720_() != ModItems.ECHO_SHARD.get()) return;

        // Toggle — teleport in or out
        if (player.m_9236_().m_46472_().equals(ModDimensions.FLOWER_ROOMS_KEY)) {
            returnToOverworld(player);
        } else {
            teleportPlayerTo(player);
        }

        // Creative players keep the shard; everyone else uses one per trip, either way.
        if (!player.m_150110_().f_35937_) {
            event.getItemStack().m_41774_(1);
        }
        // Cancelling stops the shard's normal use from also running.
        event.setCanceled(true);
    }
}
