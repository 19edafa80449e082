/*
 * Gives shearing or a player's killing of a sheep a small chance to go wrong. Both paths roll the
 * same chance, cancel the event, swap the sheep for a gored mob at the same spot through
 * replaceWithGoredSheep, and send the player a chat line.
 */
package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.entity.GoredMobEntity;
import com.syberia.registry.ModEntities;

import java.util.Random;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Flips vanilla sheep handling into something wrong.
 *
 * Shearing a sheep (or killing one) has a small chance to replace the sheep
 * with a gored mob instead.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SheepShearGoredHandler {

    private static final Random random = new Random();

    /** Chance, per shear/kill attempt, that the sheep turns out to be wrong. */
    private static final double GORE_CHANCE = 0.10;

    /**
     * Replaces a sheep with a GoredMobEntity in the same position.
     */
    public static GoredMobEntity replaceWithGoredSheep(ServerLevel level, Sheep sheep) {
        // If the entity cannot be created, the sheep stays where it is and null is returned; both
        // callers ignore the result, but the event is already cancelled.
        GoredMobEntity gored = ModEntities.GORED_MOB.get().m_20615_(level);
        if (gored == null) {
            SybeRia.LOGGER.warn("Could not create a gored sheep to replace {}", sheep);
            return null;
        }
        gored.setGoredType(0);
        // Copies the sheep's position and yaw, with pitch set to zero, so the replacement appears
        // where the sheep stood and faces the same way.
        gored.m_7678_(sheep.m_20185_(), sheep.m_20186_(), sheep.m_20189_(), sheep.m_146908_(), 0f);
        level.m_7967_(gored);

        sheep.m_146870_();
        // The sound is played at the new mob's position under the hostile source, so any player
        // nearby hears it, not only the one who acted.
        level.m_6263_(null, gored.m_20185_(), gored.m_20186_(), gored.m_20189_(), SoundEvents.f_12343_, SoundSource.HOSTILE, 2.0f, 0.5f);
        return gored;
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(event.getTarget() instanceof Sheep sheep)) return;
        if (sheep.m_29875_()) return;

        ItemStack item = event.getItemStack();
        if (!(item.m_41720_() instanceof ShearsItem)) return;

        // nextDouble() is in [0, 1), so only rolls below 0.10 go on: about one shear in ten.
        if (random.nextDouble() >= GORE_CHANCE) return;

        // Cancelling stops the normal shear interaction from running on a sheep that is about to
        // be removed.
        event.setCanceled(true);
        replaceWithGoredSheep((ServerLevel) player.m_9236_(), sheep);
        player.m_213846_(Component.m_237113_("§4§othat wasn't wool.§r"));
        SybeRia.LOGGER.info("Sheep turned gored on shear for {}", player.m_7755_().getString());
    }

    @SubscribeEvent
    public static void onSheepDeath(LivingDeathEvent event) {
        if (event.getEntity().m_9236_().f_46443_) return;
        if (!(event.getEntity() instanceof Sheep sheep)) return;
        // Only deaths whose source entity is a server player can turn; any other death goes ahead
        // normally.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;

        if (random.nextDouble() >= GORE_CHANCE) return;

        // The death is cancelled and the sheep's health refilled before it is discarded and
        // replaced.
        event.setCanceled(true);
        sheep.m_21153_(sheep.m_21233_());
        replaceWithGoredSheep((ServerLevel) player.m_9236_(), sheep);
        player.m_213846_(Component.m_237113_("§4§oit bleeds differently.§r"));
        SybeRia.LOGGER.info("Sheep turned gored on death for {}", player.m_7755_().getString());
    }
}
