/*
 * Tests the kill ledger: lives taken and passive kills, the kill sites kept for repentance, tier
 * announcements in chat, and the copies of these numbers in the client HUD. It also tests the
 * night quota, which counts down, freezes the player and then kills them if it is not met. spawn,
 * kill, chat and night are shared helpers that the other event tests import.
 */
package com.syberia.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syberia.TestGame;
import com.syberia.client.screen.HudState;
import com.syberia.client.screen.JumpscareState;
import com.syberia.world.events.LivesTakenTracker;
import com.syberia.world.events.Repentance;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.Test;

/** Kill ledger, debt lines, the HUD numbers on the client, and the kill quota. */
class KillLedgerTest {

    /** A mob of the given type made and added beside the player. */
    static <T extends Mob> T spawn(TestGame game, EntityType<T> type, double dx) {
        T mob = type.m_20615_(game.overworld());
        // Places the mob dx blocks east of the player at the player's height, with zero yaw and
        // pitch.
        mob.m_7678_(game.player.m_20185_() + dx, game.player.m_20186_(), game.player.m_20189_(), 0F, 0F);
        game.overworld().m_7967_(mob);
        return mob;
    }

    /** The player kills a freshly made mob of the type. */
    static void kill(TestGame game, EntityType<? extends Mob> type) {
        // A thousand damage kills in one hit, and the source names the player, so the kill is
        // credited to them.
        spawn(game, type, 2).m_6469_(game.player.m_269291_().m_269075_(game.player), 1000F);
    }

    /** Everything the player has been told so far, one line each, then forgotten. */
    static String chat(ServerPlayer p) {
        String all = String.join("\n", p.messages.stream().map(Component::getString).toList());
        // Clearing after reading makes each call return only the lines since the last one.
        p.messages.clear();
        return all;
    }

    /** Nightfall, with tonight's nightly visitors (Regret, Stalker, the Unknown) already rolled. */
    static void night(TestGame game, long day) {
        // 13000 into the given day is nightfall.
        game.overworld().m_8615_(day * 24000 + 13000);
        for (String k : new String[] {"regret_spawned", "stalker_spawned", "unknown_rolled"})
            game.player.getPersistentData().m_128379_("syberia_" + k + "_tonight", true);
    }

    @Test
    void playerKillsCountPassiveOnesFeedRepentanceAndDebtAndReachTheHud() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        chat(p);

        kill(game, EntityType.f_20520_);
        assertEquals(1, LivesTakenTracker.getLivesTaken(p));
        assertEquals(1, LivesTakenTracker.getPassiveKills(p));
        assertEquals(1, Repentance.sitesLeft(p), "the kill site is remembered");
        assertTrue(chat(p).contains("something noticed that."), "tier 1 announced");
        // The HUD values reach the client only after a tick.
        game.tick(1);
        assertEquals(1, HudState.livesTaken);
        assertEquals(1, HudState.passiveKills);

        kill(game, EntityType.f_20520_);
        assertFalse(chat(p).contains("noticed"), "a tier is announced once");
        kill(game, EntityType.f_20501_);
        // A generic damage source with no attacker, so this sheep's death is not counted.
        spawn(game, EntityType.f_20520_, 2).m_6469_(p.m_269291_().m_269264_(), 1000F);
        assertEquals(3, LivesTakenTracker.getLivesTaken(p), "a zombie counts, a death not by the player does not");
        assertEquals(2, LivesTakenTracker.getPassiveKills(p), "a zombie is not passive");
        assertEquals(3, HudState.livesTaken);
        assertEquals(2, HudState.passiveKills);

        // Six more sheep bring passive kills to 8, the debt at which tier 2 is announced.
        for (int i = 2; i < 8; i++) kill(game, EntityType.f_20520_);
        assertTrue(chat(p).contains("started a ledger with your name"), "tier 2 at a debt of 8");
    }

    @Test
    void aQuotaCountsKillsDownAndAnUnmetOneFreezesThenKills() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        kill(game, EntityType.f_20501_);
        kill(game, EntityType.f_20501_);
        kill(game, EntityType.f_20501_);
        night(game, 0);
        game.run("syberia night quota");
        // With three lives taken, the quota asks for 3.
        assertTrue(chat(p).contains("Kill 3 in two minutes. Or else."));
        game.tick(20);
        assertEquals(3, HudState.quota);
        // Two minutes is 2400 ticks. After 20 ticks, 2380 are left.
        assertEquals(2380, HudState.quotaTicks, "the timer reaches the HUD each second");

        kill(game, EntityType.f_20501_);
        kill(game, EntityType.f_20501_);
        assertTrue(chat(p).matches("(?s).*2 remaining.*1 remaining.*"));
        assertEquals(2, HudState.quotaProgress);
        kill(game, EntityType.f_20501_);
        assertTrue(chat(p).contains("Enough. For now."));
        assertEquals(0, HudState.quota, "a met quota leaves the HUD");
        game.run("syberia night quota");
        game.tick(20);
        // The second quota asks for 6 after six lives taken.
        assertEquals(6, HudState.quota);
        game.run("syberia night end");
        assertEquals(0, HudState.quota, "so does the quota of a night ended early");

        game.run("syberia night quota");
        // The full 2400 ticks run out with no kills.
        game.tick(2400);
        assertTrue(chat(p).contains("You should have killed more."));
        assertEquals(0, HudState.quota);
        // Velocity set just before a tick; if it comes back zero, the freeze held the player.
        p.m_20334_(1, 0, 0);
        game.tick(1);
        assertEquals(0, p.m_20184_().f_82479_, "held still while frozen");
        assertTrue(p.m_6084_());
        // 1 + 199 = 200 ticks of freeze before the kill.
        game.tick(199);
        assertTrue(chat(p).contains("You're mine."));
        assertTrue(JumpscareState.framesRemaining > 0, "the jumpscare reached the client");
        assertTrue(p.m_21224_(), "the player is killed");
    }
}
