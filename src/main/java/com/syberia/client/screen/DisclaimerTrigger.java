package com.syberia.client.screen;

import com.syberia.SybeRia;
import com.syberia.network.SybeRiaNetwork;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Server-side. The first time a player logs into a particular world, we
// tell their client to open the disclaimer. Subsequent logins are silent.
// Persisted as a SavedData on the overworld, so it survives reboots and
// is per-world rather than per-player.
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DisclaimerTrigger {

    /**
     * Key under which the flag is stored in the overworld's data storage.
     */
    private static final String DATA_NAME = "syberia_disclaimer";

    /**
     * A single per-world flag recording whether the disclaimer has been sent.
     */
    public static class Seen extends SavedData {
        boolean shown = false;

        static Seen load(CompoundTag tag) {
            Seen s = new Seen();
            // A missing "Shown" key reads as false, so a new world shows the disclaimer.
            s.shown = tag.m_128471_("Shown");
            return s;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("Shown", this.shown);
            return tag;
        }
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players are handled; other entity types are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        MinecraftServer server = player.m_20194_();
        if (server == null) return;
        // Use the overworld's DataStorage so the flag is shared
        // across dimensions for the same world.
        var overworld = server.m_129783_();
        // Loads the saved flag, or creates a fresh one when this world has none yet.
        var seen = overworld.m_8895_().m_164861_(
                Seen::load,
                Seen::new,
                DATA_NAME
        );

        // Once set, no later player in this world is sent the disclaimer.
        if (seen.shown) return;

        seen.shown = true;
        // Marking the data dirty is required, or the flag is not written and the disclaimer is
        // sent again after a restart.
        seen.m_77762_();

        SybeRiaNetwork.sendDisclaimer(player);
        SybeRia.LOGGER.info(
                "Disclaimer: first entry to this world, sending to {}.",
                player.m_7755_().getString()
        );
    }
}
