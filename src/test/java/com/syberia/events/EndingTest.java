/*
 * Drives the Day of Stillness and the animal-approach and gored-mob events through commands and
 * the clock, using helpers from the other event tests to kill, spawn, read chat and find entities
 * nearby. merciful reads the Anomaly's Merciful flag by saving the entity into a fresh tag, and
 * lookAt aims a server player at the Anomaly's mid-height. The stillness test walks through the
 * thirteenth day, the day after it, the forgiven event and a rearm, checking freeze state, chat
 * lines and whether the Anomaly spares the player.
 */
package com.syberia.events;

import static com.syberia.events.HorrorEventsTest.seed;
import static com.syberia.events.KillLedgerTest.chat;
import static com.syberia.events.KillLedgerTest.kill;
import static com.syberia.events.KillLedgerTest.spawn;
import static com.syberia.events.NightsTest.near;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syberia.TestGame;
import com.syberia.ai.ApproachEventManager;
import com.syberia.ai.GoredEventManager;
import com.syberia.ai.StillnessFreeze;
import com.syberia.entity.GoredMobEntity;
import com.syberia.entity.TheAnomalyEntity;
import com.syberia.world.events.GoredMobSpawnEvent;
import com.syberia.world.events.Judgement;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The Day of Stillness and its Anomaly; the animal-approach and gored-mob events. */
class EndingTest {

    static boolean merciful(TheAnomalyEntity anomaly) {
        CompoundTag tag = new CompoundTag();
        // Saves the entity into an empty tag and reads the Merciful key. A missing key reads as
        // false.
        anomaly.m_7380_(tag);
        return tag.m_128471_("Merciful");
    }

    static void lookAt(ServerPlayer p, TheAnomalyEntity anomaly) {
        Vec3 d = anomaly.m_20182_().m_82520_(0, anomaly.m_20206_() / 2, 0).m_82546_(p.m_146892_());
        // Yaw is atan2(-dx, dz), so a target straight along +z gives 0 and one along +x gives -90.
        p.m_146922_((float) Math.toDegrees(Math.atan2(-d.f_82479_, d.f_82481_)));
        // Pitch is negative when the target is above the eyes, as when looking up at a hovering
        // Anomaly.
        p.m_146926_((float) -Math.toDegrees(Math.atan2(d.f_82480_, Math.hypot(d.f_82479_, d.f_82481_))));
    }

    @Test
    void theDayAfterTheThirteenthFreezesMobsAndItsAnomalyIsMercifulOnlyToTheForgiven() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        // One kill before the day comes. The assertion below calls this player in debt.
        kill(game, EntityType.f_20520_);
        Mob sheep = spawn(game, EntityType.f_20520_, 6);
        // 12 * 24000 + 1000 is 289000, the morning of day index 12, the thirteenth day counting
        // from the first.
        game.overworld().m_8615_(12 * 24000 + 1000);
        game.tick(20);
        assertFalse(StillnessFreeze.isFrozen(sheep), "not on the thirteenth day");
        chat(p);

        // 13 * 24000 + 1000 is 313000, the morning of the day after the thirteenth.
        game.overworld().m_8615_(13 * 24000 + 1000);
        game.tick(10);
        assertTrue(chat(p).contains("nothing is moving. everything is looking up."));
        assertTrue(StillnessFreeze.isFrozen(sheep));
        // Pitch below -85 is nearly straight up.
        assertTrue(sheep.m_146909_() < -85, "it stares straight up");
        // After 400 more ticks, exactly one Anomaly is within 64 blocks.
        game.tick(400);
        List<TheAnomalyEntity> anomalies = near(game, TheAnomalyEntity.class, 64);
        assertEquals(1, anomalies.size());
        assertFalse(merciful(anomalies.get(0)), "a player in debt gets no mercy");

        game.run("syberia event ending_forgiven");
        assertTrue(near(game, TheAnomalyEntity.class, 64).isEmpty());
        assertFalse(StillnessFreeze.isFrozen(sheep));
        assertTrue(Judgement.forgiven(p));
        game.tick(100);
        assertFalse(StillnessFreeze.isFrozen(sheep), "the day runs once");

        // Rearming runs the day again at the same clock time, and 410 ticks give the Anomaly time
        // to appear.
        game.run("syberia event rearm_stillness");
        game.tick(410);
        assertTrue(StillnessFreeze.isFrozen(sheep), "rearmed, it comes again");
        TheAnomalyEntity anomaly = near(game, TheAnomalyEntity.class, 64).get(0);
        assertTrue(merciful(anomaly), "the forgiven are spared");
        chat(p);
        // The aim is renewed every tick for up to 200 ticks, since the Anomaly moves.
        for (int i = 0; i < 200 && !anomaly.m_213877_(); i++) {
            lookAt(p, anomaly);
            game.tick(1);
        }
        assertTrue(anomaly.m_213877_(), "seen, it drifts away and is gone");
        assertTrue(chat(p).contains("everything is moving again."));
        assertFalse(StillnessFreeze.isFrozen(sheep));
    }

    @Test
    void animalApproachAndGoredMobEventsStartTheirManagers() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        game.run("syberia event animal_approach");
        assertTrue(chat(p).contains("No animal within 24 blocks."));
        // A sheep 12 blocks away lets the second run find an animal within the 24-block range.
        Mob sheep = spawn(game, EntityType.f_20520_, 12);
        game.run("syberia event animal_approach");
        assertTrue(ApproachEventManager.isApproaching(sheep));
        game.tick(100);
        // After 100 ticks it is closer than 11 blocks.
        assertTrue(sheep.m_20270_(p) < 11, "it walks up to the player");

        // Seeding the event's RANDOM with 1 makes the gored mob's distance and kind the same on
        // every run.
        seed(GoredMobSpawnEvent.class, "RANDOM", 1); // its distance and kind
        game.run("syberia event gored_mob");
        List<GoredMobEntity> gored = near(game, GoredMobEntity.class, 20);
        assertEquals(1, gored.size());
        // The distance assertion requires at least 9 blocks.
        assertTrue(gored.get(0).m_20270_(p) >= 9, "10 to 16 blocks off");
        assertTrue(GoredEventManager.isActive(p));
    }
}
