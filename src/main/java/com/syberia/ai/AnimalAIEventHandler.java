package com.syberia.ai;

import com.syberia.SybeRia;

import java.util.List;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Injects Hollow Echo AI goals into Animal entities on join and periodically
 * while players are nearby, so vanilla animals and any modded Animal-derived
 * entity will approach, stare at, flee from and panic-freeze around the player.
 *
 * Goals are skipped if the entity already contains our GoredFreezeGoal
 * instance (prevents re-injection).
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AnimalAIEventHandler {

    private static final double SCAN_RANGE = 24.0;
    private static final double STARE_RANGE = 20.0;
    private static final double FLEE_RANGE = 10.0;
    private static final double FLEE_SPEED = 1.4; // faster than the approach walk — panic!

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Only the server side injects goals; client copies of animals never receive them.
        if (event.getLevel().f_46443_) return;
        if (event.getEntity() instanceof Animal animal) {
            inject(animal);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Player player = event.player;
        if (player.m_9236_().f_46443_) return;
        // Only rescan every 5 ticks
        if (player.f_19797_ % 5 != 0) return;
        // Scanning around each player every 5 ticks also reaches animals that loaded before this
        // handler saw them join.
        List<Animal> animals = player.m_9236_().m_45976_(
                Animal.class, player.m_20191_().m_82400_(SCAN_RANGE));
        for (Animal animal : animals) {
            inject(animal);
        }
    }

    private static void inject(PathfinderMob mob) {
        // GoredFreezeGoal is the marker for injection, so adding it first and adding all four
        // goals together keeps this check meaningful.
        if (hasOurGoals(mob)) return;
        // The panic-freeze goal wins over everything (priority 0).
        mob.f_21345_.m_25352_(0, new GoredFreezeGoal(mob));
        // The approach goal shares the top priority (0).
        mob.f_21345_.m_25352_(0, new ApproachPlayerGoal(mob));
        // Flee from armed players — priority 1, interrupts idle/stare.
        mob.f_21345_.m_25352_(1, new FleeFromArmedPlayerGoal(mob, FLEE_RANGE, FLEE_SPEED));
        // Stare — lowest priority, only fires when nothing else is happening.
        mob.f_21345_.m_25352_(7, new StareAtPlayerGoal(mob, STARE_RANGE));
        SybeRia.LOGGER.debug("Injected Hollow Echo goals into {}",
                mob.m_6095_().m_147048_());
    }

    private static boolean hasOurGoals(PathfinderMob mob) {
        for (WrappedGoal wrapped : mob.f_21345_.m_148105_()) {
            if (wrapped.m_26015_() instanceof GoredFreezeGoal) return true;
        }
        return false;
    }
}
