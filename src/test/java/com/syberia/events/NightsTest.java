/*
 * Tests the night cycle. At nightfall, NightManager picks a night type whose minDay allows the
 * current day and that is not one of the last two. Dawn clears the type. Commands force each type
 * so the tests can check its monsters, its rules, its chat and its dawn report. SevenDayMessages
 * tests check which line is shown at each nightfall and that it is shown once.
 */
package com.syberia.events;

import static com.syberia.events.HorrorEventsTest.seed;
import static com.syberia.events.KillLedgerTest.chat;
import static com.syberia.events.KillLedgerTest.kill;
import static com.syberia.events.KillLedgerTest.night;
import static com.syberia.events.KillLedgerTest.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syberia.TestGame;
import com.syberia.entity.CorruptedPlayerEntity;
import com.syberia.entity.GoredMobEntity;
import com.syberia.entity.StalkerEntity;
import com.syberia.registry.ModSounds;
import com.syberia.world.events.SevenDayMessages;
import com.syberia.world.events.night.NightManager;
import com.syberia.world.events.night.NightTypes;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

/** The night cycle, the eight night types, and the line shown at each nightfall. */
class NightsTest {

    static <T extends Mob> List<T> near(TestGame game, Class<T> type, double range) {
        // Searches the overworld whatever level the player is in, with a cube of the given
        // half-size.
        return game.overworld().m_45976_(type, game.player.m_20191_().m_82400_(range));
    }

    static void dawn(TestGame game, long day) {
        // 23000 into the day is dawn. Twenty ticks let the dawn handlers run.
        game.overworld().m_8615_(day * 24000 + 23000);
        game.tick(20);
    }

    @Test
    void nightfallDrawsATypeTheDayAllowsNotOneOfTheLastTwoAndDawnEndsIt() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        String last = "", prev = "";
        for (int n = 0; n < 8; n++) {
            // The first two nights fall on day 0 and the rest on day 5, when more types are
            // allowed.
            long day = n < 2 ? 0 : 5;
            night(game, day);
            game.tick(20);
            String id = NightManager.activeNight(p);
            assertTrue(NightTypes.byId(id).minDay() <= day, id + " on day " + day);
            // Only vigil and quiet are allowed on day 0. Since a type may not repeat within two
            // nights, the first two nights are those two, in either order.
            if (n < 2) assertTrue(id.equals("vigil") || id.equals("quiet"));
            assertNotEquals(last, id);
            assertNotEquals(prev, id);
            dawn(game, day);
            assertEquals("", NightManager.activeNight(p), "dawn ends " + id);
            // The last two types move down one place, so each new night is checked against the two
            // before it.
            prev = last;
            last = id;
        }
    }

    @Test
    void visitorProcessionAndVigilBringTheirMonsters() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        night(game, 5);
        seed(NightTypes.class, "RANDOM", 1); // where the visitor and the procession stand
        game.run("syberia night visitor");
        List<CorruptedPlayerEntity> visitors = near(game, CorruptedPlayerEntity.class, 40);
        assertEquals(1, visitors.size());
        // 19 rather than 20 allows for rounding where the visitor stands.
        assertTrue(visitors.get(0).m_20270_(p) >= 19, "20 to 34 blocks off");
        assertSame(p, visitors.get(0).m_5448_(), "it hunts the player");

        game.run("syberia night procession");
        List<GoredMobEntity> line = near(game, GoredMobEntity.class, 40);
        // No lives have been taken in this test, so the line is the minimum of two.
        assertEquals(2, line.size(), "two at least, one per life taken up to six");
        assertTrue(chat(p).contains("they remember the way."));

        // Puts a block three above the player's head before the vigil starts.
        game.overworld().m_46597_(p.m_20183_().m_6630_(3), Blocks.f_50069_.m_49966_());
        game.run("syberia night vigil");
        assertTrue(chat(p).contains("stay where it is bright."));
        // 880 ticks is 44 seconds: four heartbeats, at 10, 20, 30 and 40.
        game.tick(880);
        assertEquals(4, game.overworld().sounds.stream().filter(s -> s.sound() == ModSounds.HEARTBEAT.get()).count(),
                "a heartbeat every 10 dark seconds");
        assertTrue(near(game, StalkerEntity.class, 90).isEmpty());
        game.tick(20);
        // Twenty more ticks reach 45 dark seconds. That brings the Stalker and resets the dark
        // counter to 0.
        assertEquals(1, near(game, StalkerEntity.class, 90).size(), "45 dark seconds send the Stalker");
        assertEquals(0, p.getPersistentData().m_128451_("syberia_vigil_dark"));
    }

    @Test
    void silenceTitheDiggingAndQuietDoWhatTheySayAndTellAtDawn() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        ServerLevel level = game.overworld();
        night(game, 5);
        Mob zombie = spawn(game, EntityType.f_20501_, 5);
        Mob sheep = spawn(game, EntityType.f_20520_, 5);
        game.run("syberia night silence");
        assertTrue(zombie.m_213877_(), "monsters vanish");
        assertFalse(sheep.m_213877_(), "animals stay");
        BlockPos below = p.m_20183_().m_7495_();
        for (int i = 0; i < 5; i++)
            MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, below, level.m_8055_(below), p));
        game.tick(20);
        assertTrue(chat(p).contains("heard you."), "five breaks are too loud");
        assertEquals(1, near(game, StalkerEntity.class, 90).size());

        assertFalse(p.m_150109_().m_7983_(), "the knife from the first login");
        game.run("syberia night tithe");
        // The knife was the only item, so the tithe leaves the inventory empty.
        assertTrue(p.m_150109_().m_7983_(), "it took the only thing");
        dawn(game, 5);
        assertTrue(chat(p).contains("it was your butcher knife."));

        night(game, 6);
        game.run("syberia night digging");
        dawn(game, 6);
        // The grave's x and z are reported at dawn and may be negative.
        assertTrue(chat(p).matches("(?s).*it finished\\. -?\\d+, -?\\d+.*"), "the grave's place told at dawn");

        game.run("syberia night quiet");
        assertTrue(chat(p).contains("..."));
    }

    /** The day's morning is seen first, as when time runs, then its nightfall. */
    static String nightfall(TestGame game, long day) {
        // The morning at 1000 comes first, then nightfall, with 100 ticks each, as when time
        // passes normally.
        game.overworld().m_8615_(day * 24000 + 1000);
        game.tick(100);
        night(game, day);
        game.tick(100);
        return chat(game.player);
    }

    @Test
    void eachNightfallShowsItsDaysLineOnceAndThePenitentOneToAPlayerWithGrace() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        chat(p);
        night(game, 0);
        game.tick(300);
        String said = chat(p);
        // The first index equals the last, so the day-0 line appears exactly once in 300 ticks.
        assertEquals(said.indexOf("You remember the first one"), said.lastIndexOf("You remember the first one"));
        assertTrue(said.contains("You remember the first one"));

        // "Halfway." on day 6 belongs to the thirteen-day count. Day 7 then shows no seven-day
        // line.
        assertTrue(nightfall(game, 6).contains("Halfway."), "the thirteen-day lines, not the seven-day ones");
        assertFalse(nightfall(game, 7).contains("Seven days"));

        // On day 10 the line counts three days to go, since 13 − 10 = 3.
        assertTrue(nightfall(game, 10).contains("Three days. It has finished counting and started deciding."));
        kill(game, EntityType.f_20520_);
        game.run("syberia event absolve");
        // A kill followed by absolving leaves the player with grace, so day 12 shows the penitent
        // line.
        assertTrue(nightfall(game, 12).contains("Thirteen days. Tomorrow you are judged, and you have something to show."));
        assertFalse(nightfall(game, 13).contains("days"), "no line after the thirteenth");
    }

    @Test
    void aNightfallFirstSeenDaysLaterShowsThatDaysSevenDayLine() {
        TestGame game = new TestGame();
        chat(game.player);
        // The tick count is set before the handler is called directly, so nothing else runs first.
        game.player.f_19797_ = 100;
        night(game, 2);
        SevenDayMessages.onPlayerTick(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, game.player));
        // The first nightfall seen falls on day index 2, so the line shown is day 3's, not the
        // day-1 line that no one saw.
        assertTrue(chat(game.player).contains("You counted them."), "day 3's line, not day 1's");
    }
}
