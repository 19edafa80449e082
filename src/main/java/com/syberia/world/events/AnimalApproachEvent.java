package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.ai.ApproachEventManager;
import com.syberia.ai.ApproachPlayerGoal;

import java.util.List;
import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * One animal near the player stops what it is doing and walks up to them, stopping at touching
 * distance, through {@link ApproachEventManager} and the {@link ApproachPlayerGoal} every animal
 * is given.
 *
 * Each player carries a timer (8 to 20 minutes of play, Overworld only); the command fires it at
 * once.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AnimalApproachEvent {

    private AnimalApproachEvent() {}

    private static final Random RANDOM = new Random();

    /**
     * At 20 ticks a second this is 9600 ticks (8 minutes); MAX_TICKS is 24000, and nextInt never
     * returns its bound, so the longest draw is 23999.
     */
    private static final int MIN_TICKS = 20 * 60 * 8;
    private static final int MAX_TICKS = 20 * 60 * 20;
    private static final String NBT_TIMER = "syberia_approach_timer";

    /** Matches the range in which animals are given their goals. */
    private static final double RANGE = 24.0;
    /** How long the animal keeps coming: 20 seconds. */
    private static final int APPROACH_TICKS = 400;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        if (player.m_7500_() || player.m_5833_()) return;
        // Checks run every 100 ticks and the timer drops by the same 100 below, so change the two
        // together.
        if (player.f_19797_ % 100 != 0) return;
        if (!player.m_9236_().m_46472_().equals(Level.f_46428_)) return;

        CompoundTag data = player.getPersistentData();
        // A player with no timer only gets one drawn here; counting down starts at the next check.
        if (!data.m_128441_(NBT_TIMER)) {
            data.m_128405_(NBT_TIMER, MIN_TICKS + RANDOM.nextInt(MAX_TICKS - MIN_TICKS));
            return;
        }
        // A timer of 9600 reaches 0 after 96 checks; it fires at zero or below.
        int timer = data.m_128451_(NBT_TIMER) - 100;
        data.m_128405_(NBT_TIMER, timer);
        if (timer > 0) return;

        // Re-armed first, so a spot with no animals simply waits for the next interval.
        data.m_128405_(NBT_TIMER, MIN_TICKS + RANDOM.nextInt(MAX_TICKS - MIN_TICKS));
        approach(player);
    }

    /** Sends an animal toward the player now; says so when there is none to send. */
    public static void forceTrigger(ServerPlayer player) {
        if (!approach(player)) {
            player.m_213846_(Component.m_237113_("\u00a7cNo animal within 24 blocks.\u00a7r"));
        }
    }

    private static boolean approach(ServerPlayer player) {
        // Only animals carrying an ApproachPlayerGoal can be sent, so others within 24 blocks are
        // left out of the draw.
        List<Animal> animals = player.m_9236_().m_45976_(Animal.class, player.m_20191_().m_82400_(RANGE))
                .stream().filter(AnimalApproachEvent::carriesGoal).toList();
        // Nothing is changed when no animal qualifies; onPlayerTick has already drawn a new timer
        // by then.
        if (animals.isEmpty()) return false;

        Animal chosen = animals.get(RANDOM.nextInt(animals.size()));
        ApproachEventManager.start(chosen, player, APPROACH_TICKS);
        SybeRia.LOGGER.info("An animal started walking toward {}.", player.m_7755_().getString());
        return true;
    }

    /**
     * Looks at every goal the animal has, running or not.
     */
    private static boolean carriesGoal(Animal animal) {
        for (WrappedGoal wrapped : animal.f_21345_.m_148105_()) {
            if (wrapped.m_26015_() instanceof ApproachPlayerGoal) return true;
        }
        return false;
    }
}
