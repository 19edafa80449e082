/*
 * Each test boots a fresh TestGame, places sheep at fixed offsets from the player, runs ticks and,
 * where needed, an event command, then checks the goals the sheep carries, its distance to the
 * player and its head or pitch angles. The helpers are shared by all tests: sheep spawns one
 * relative to the player, unarmed clears the main hand, and running checks a goal by class.
 */
package com.syberia.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.syberia.TestGame;
import com.syberia.registry.ModItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tiers;
import org.junit.jupiter.api.Test;

/** The goals AnimalAIEventHandler gives every animal, and the managers that drive them. */
class AnimalAITest {

    /**
     * The sheep is placed at the player's height, offset by dx and dz, with yaw 0.
     */
    static Sheep sheep(TestGame game, double dx, double dz) {
        Sheep sheep = EntityType.f_20520_.m_20615_(game.overworld());
        Player p = game.player;
        sheep.m_7678_(p.m_20185_() + dx, p.m_20186_(), p.m_20189_() + dz, 0F, 0F);
        game.overworld().m_7967_(sheep);
        return sheep;
    }

    /**
     * A new game hands the player the butcher knife on login (one, per StartTest), so clearing the
     * main hand keeps sheep from fleeing.
     */
    static TestGame unarmed() {
        TestGame game = new TestGame();
        game.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        return game;
    }

    /**
     * True when any wrapped goal is an instance of the class and its wrapper's m_7620_ check
     * holds.
     */
    static boolean running(Sheep sheep, Class<? extends Goal> goal) {
        return sheep.f_21345_.m_148105_().stream().anyMatch(w -> goal.isInstance(w.m_26015_()) && w.m_7620_());
    }

    @Test
    void anAnimalJoiningGetsTheFourGoalsOnceAndStaresAtANearbyPlayer() {
        TestGame game = unarmed();
        Sheep sheep = sheep(game, 0, 8); // faces away from the player
        game.tick(5);
        List<String> goals = sheep.f_21345_.m_148105_().stream()
                .map(w -> w.m_26012_() + " " + w.m_26015_().getClass().getSimpleName()).toList();
        // Goals are listed by priority, then by class; two goals share priority 0.
        assertEquals(List.of("0 GoredFreezeGoal", "0 ApproachPlayerGoal", "1 FleeFromArmedPlayerGoal", "7 StareAtPlayerGoal"), goals);

        game.tick(40);
        assertTrue(running(sheep, StareAtPlayerGoal.class));
        // Yaw 0 faces +Z and the sheep stands at +8 Z, so facing the player needs 180; the modulo
        // and abs accept -180 or wound-up angles.
        assertEquals(180F, Math.abs(sheep.f_20885_ % 360F), 1F, "head turned to the player");
        // An unchanged distance of 8 shows that the body stayed put.
        assertEquals(8, sheep.m_20270_(game.player), 1e-6, "only the head moves");
    }

    @Test
    void animalsRunFromAPlayerHoldingTheButcherKnifeOrAnAxeButNotFromAnEmptyHand() {
        TestGame game = unarmed();
        Sheep calm = sheep(game, 5, 0);
        game.tick(40);
        assertEquals(5, calm.m_20270_(game.player), 1e-6);

        Item axe = new AxeItem(Tiers.IRON, 6F, -3.1F, new Item.Properties());
        // The main hand gets the knife and the off hand the axe; a fresh sheep is used each pass,
        // and the hand is cleared afterwards so only one item counts at a time.
        for (InteractionHand hand : InteractionHand.values()) {
            game.player.m_21008_(hand, new ItemStack(hand == InteractionHand.MAIN_HAND ? ModItems.BUTCHER_KNIFE.get() : axe));
            Sheep sheep = sheep(game, -5, 0);
            game.tick(100); // each re-path picks a random spot on the far side, so give it time
            // More than 10 blocks means the sheep has at least doubled its starting distance of 5.
            assertTrue(sheep.m_20270_(game.player) > 10, "ran from " + game.player.m_21120_(hand));
            game.player.m_21008_(hand, ItemStack.f_41583_);
        }
    }

    @Test
    void anAnimalChosenByTheApproachEventWalksUpToThePlayerUntilItsWindowEnds() {
        TestGame game = unarmed();
        // At 12 blocks this sheep is well inside the 24-block search and is the only animal the
        // test spawns.
        Sheep sheep = sheep(game, 12, 0);
        game.run("syberia event animal_approach");
        assertTrue(ApproachEventManager.isApproaching(sheep));
        game.tick(80);
        assertTrue(sheep.m_20270_(game.player) <= 2.0, "stops at touching distance");
        // 80 plus 400 is 480 ticks, past the 400-tick approach window.
        game.tick(400);
        assertFalse(ApproachEventManager.isApproaching(sheep));
        assertFalse(running(sheep, ApproachPlayerGoal.class));
    }

    @Test
    void whileAGoredEncounterRunsAnimalsFreezeFacingThePlayerAndThoseTooCloseBackOff() {
        // The knife stays in hand, so without the encounter the sheep would run.
        TestGame game = new TestGame(); // the player holds the knife the mod hands out
        Sheep far = sheep(game, 0, 7);
        Sheep near = sheep(game, 0, -2);
        game.run("syberia event gored_mob");
        game.tick(40);
        assertTrue(GoredEventManager.isActive(game.player));
        assertEquals(7, far.m_20270_(game.player), 1e-6, "frozen instead of fleeing");
        assertEquals(180F, Math.abs(far.f_20885_ % 360F), 1F, "facing the player");
        // The near sheep starts 2 blocks away and must settle between 4 and 5.
        assertTrue(near.m_20270_(game.player) >= 4 && near.m_20270_(game.player) < 5, "backed off to 4 blocks");

        // 640 ticks in total outlasts the 600-tick encounter, after which the knife makes the far
        // sheep run again.
        game.tick(600);
        assertFalse(GoredEventManager.isActive(game.player));
        assertTrue(far.m_20270_(game.player) > 10, "free to flee again");
    }

    @Test
    void theDayOfStillnessHoldsMobsLookingUpAndReleasesThemWhenTheirDeadlinePassesOrTheDayEnds() {
        TestGame game = new TestGame();
        Sheep held = sheep(game, 0, 6);
        Sheep strayed = sheep(game, 0, -6);
        // The command starts the day whatever the date; the first hold runs within 5 ticks.
        game.run("syberia event day_of_stillness");
        game.tick(5);
        double at = held.m_20270_(game.player);
        game.tick(20);
        assertEquals(at, held.m_20270_(game.player), 1e-6, "held despite the knife");
        for (Sheep s : List.of(held, strayed)) {
            assertTrue(StillnessFreeze.isFrozen(s) && s.m_21525_());
            assertTrue(s.m_146909_() < -85F, "looking up");
        }

        // Moving 70 blocks to -76 Z takes it beyond the 64-block range, so its 100-tick freeze is
        // no longer refreshed and lapses within 120 ticks.
        strayed.m_6021_(strayed.m_20185_(), strayed.m_20186_(), strayed.m_20189_() - 70); // out of the day's reach
        game.tick(120);
        assertFalse(StillnessFreeze.isFrozen(strayed) || strayed.m_21525_(), "released at its deadline");
        assertTrue(StillnessFreeze.isFrozen(held));

        // The forgiven ending must release the held sheep and leave its pitch level at 0.
        game.run("syberia event ending_forgiven");
        assertFalse(StillnessFreeze.isFrozen(held) || held.m_21525_());
        assertEquals(0F, held.m_146909_());
    }
}
