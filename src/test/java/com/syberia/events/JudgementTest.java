/*
 * Tests one player's judgement over several days. Sin comes from passive kills. Grace comes from
 * breeding animals, planting flowers on kill sites and a morning after a day without blood. The
 * Judgement summary string shows how debt and tier fall as grace builds up, until an absolve
 * command clears the debt. Kills and chat come from KillLedgerTest's helpers.
 */
package com.syberia.events;

import static com.syberia.events.KillLedgerTest.chat;
import static com.syberia.events.KillLedgerTest.kill;
import static com.syberia.events.KillLedgerTest.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syberia.TestGame;
import com.syberia.world.events.Judgement;
import com.syberia.world.events.Repentance;

import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Sin from passive kills; grace from breeding, burials and bloodless days; debt, tier and forgiveness. */
class JudgementTest {

    /** The player right-clicks the top of the ground dx blocks east with what it holds. */
    static void plantFlower(ServerPlayer p, int dx) {
        // Clicks the UP face of the block one below the player's feet and dx east, so the flower
        // is placed on top of the ground.
        p.useItemOn(InteractionHand.MAIN_HAND, p.m_20183_().m_7918_(dx, -1, 0), Direction.UP);
    }

    static long lambs(TestGame game) {
        // Baby sheep only, in a 16-block cube around the player.
        return game.overworld().m_45976_(Sheep.class, game.player.m_20191_().m_82400_(16)).stream().filter(Sheep::m_6162_).count();
    }

    /** The player feeds two sheep wheat; a tick later they have a lamb. */
    static void breed(TestGame game) {
        long before = lambs(game);
        game.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42405_, 2));
        // Two wheat feed two new sheep at 3 and 4 blocks east, one each.
        for (int dx = 3; dx < 5; dx++) game.player.m_36157_(spawn(game, EntityType.f_20520_, dx), InteractionHand.MAIN_HAND);
        game.tick(1);
        // Exactly one new lamb, so each breed() call is one act of breeding.
        assertEquals(before + 1, lambs(game));
    }

    static void morning(TestGame game, long day) {
        game.overworld().m_8615_(day * 24000 + 1000);
        // A hundred ticks let the morning handlers see the new day.
        game.tick(100);
    }

    @Test
    void graceFromBreedingBurialAndABloodlessDayPaysTheDebtDownUntilForgiven() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        assertEquals("day 0, sin 0, grace 0, debt 0, tier 0, forgiven", Judgement.describe(p));
        breed(game);
        assertEquals(0, Judgement.grace(p), "no grace without sin");
        game.tick(100);

        // Twelve sheep killed at 2 blocks east of the player. Each one is also a kill site for the
        // flowers below.
        for (int i = 0; i < 12; i++) kill(game, EntityType.f_20520_);
        assertEquals("day 0, sin 12, grace 0, debt 12, tier 2, not forgiven", Judgement.describe(p));
        // Clears the chat so the next check sees only the breeding lines.
        chat(p);

        for (int i = 0; i < 4; i++) breed(game);
        // Four breedings give 3, not 4, because breeding grace is capped at three a day.
        assertEquals(3, Judgement.grace(p), "one each, three a day");
        assertTrue(chat(p).contains("you gave one back."));

        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(new BlockItem(Blocks.f_50112_, new Item.Properties()), 4));
        // Twenty blocks east is far from every kill site, which all lie 2 blocks east.
        plantFlower(p, 20);
        assertEquals(3, Judgement.grace(p), "no kill site near");
        for (int i = 0; i < 3; i++) plantFlower(p, 2);
        // 3 + 2 + 2 = 7: the daily cap of two burials leaves the third planting with no grace.
        assertEquals(7, Judgement.grace(p), "two each, two a day");
        // Twelve kill sites less the two burials that counted leaves 10.
        assertEquals(10, Repentance.sitesLeft(p), "each burial forgets its site");

        morning(game, 1);
        assertEquals(7, Judgement.grace(p), "day 0 had blood");
        morning(game, 2);
        // Day 1 had no kills, so its morning adds 3: 7 + 3 = 10. Debt is 12 − 10 = 2, which is
        // tier 1.
        assertEquals(10, Judgement.grace(p));
        assertTrue(chat(p).contains("a day without blood."));
        assertEquals("day 2, sin 12, grace 10, debt 2, tier 1, not forgiven", Judgement.describe(p));

        game.run("syberia event absolve");
        // Absolving raises grace to the sin of 12, so the debt is 0.
        assertEquals("day 2, sin 12, grace 12, debt 0, tier 0, forgiven", Judgement.describe(p));
        breed(game);
        kill(game, EntityType.f_20520_);
        // Breeding after forgiveness adds nothing that the next kill could use, so one kill is a
        // debt of 1.
        assertEquals(1, Judgement.debt(p), "grace is not banked against later kills");
    }
}
