/*
 * Gives each player a one-time item on login, using a boolean flag in persistent data to remember
 * that it was given.
 */
package com.syberia.world.events;

import com.syberia.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles special setup when a player logs in for the first time.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerSpawnHandler {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;

        // Give butcher knife on first join only
        if (!player.getPersistentData().m_128471_("syberia_given_knife")) {
            // The flag is set before the item is added, and a missing flag reads as false, so the
            // gift and its message happen once per player data.
            player.getPersistentData().m_128379_("syberia_given_knife", true);
            player.m_150109_().m_36054_(new ItemStack(ModItems.BUTCHER_KNIFE.get()));
            player.m_213846_(Component.m_237113_(
                "§7§oA familiar weight in your hand...§r"));
        }
    }
}
