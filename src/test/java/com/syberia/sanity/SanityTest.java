/*
 * Tests the sanity capability on players. It covers the starting value and the 0 to 100 range, and
 * the check every 200 ticks that drains sanity in darkness and restores it in daylight. It also
 * covers the heartbeat below 40, drains that apply on the server only, and the value kept through
 * respawn. sanity reads the capability and gives NaN when it is absent. nextCheck and roof set the
 * timing and the light before each check.
 */
package com.syberia.sanity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syberia.TestGame;
import com.syberia.registry.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.util.FakePlayer;
import org.junit.jupiter.api.Test;

/** Sanity: the capability on players, the 10-second light check, the heartbeat, respawn and outside drains. */
class SanityTest {

    static float sanity(Player p) {
        // A one-element array lets the lambda store the value, and NaN remains when the capability
        // is absent.
        float[] v = {Float.NaN};
        p.getCapability(SanityCapability.SANITY).ifPresent(s -> v[0] = s.getSanity());
        return v[0];
    }

    static void set(Player p, float value) {
        // Does nothing on a player without the capability.
        p.getCapability(SanityCapability.SANITY).ifPresent(s -> s.setSanity(value));
    }

    /** Ticks the game up to and through the player's next 10-second check. */
    static void nextCheck(TestGame game) {
        // Advances to the next multiple of 200 of the player's tick count. At 37 it runs 163
        // ticks, and at 0 or any multiple it runs a full 200, never zero.
        game.tick(200 - game.player.f_19797_ % 200);
    }

    /** A stone roof two blocks above the player's head shuts out the sky. */
    static BlockPos roof(TestGame game) {
        BlockPos roof = game.player.m_20183_().m_6630_(3);
        game.overworld().m_46597_(roof, Blocks.f_50069_.m_49966_());
        return roof;
    }

    @Test
    void everyPlayerCarriesSanityThatDarknessDrainsAndDaylightRestoresEveryTenSeconds() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        assertEquals(100f, sanity(p));
        assertTrue(Float.isNaN(sanity(new FakePlayer(game.overworld(), "Fake"))), "fake players get none");

        game.run("syberia time day");
        BlockPos roof = roof(game);
        nextCheck(game);
        // Roofed in daytime, the light is 0, and the check drains 2, from 100 to 98.
        assertEquals(98f, sanity(p), "light 0 drains 2");
        // 199 ticks stop one short of the next check, and the one more tick triggers it, dropping
        // sanity from 98 to 96.
        game.tick(199);
        assertEquals(98f, sanity(p), "nothing between checks");
        game.tick(1);
        assertEquals(96f, sanity(p));

        // Replacing the roof block reopens the sky, so the next check restores 1, from 96 to 97.
        game.overworld().m_46597_(roof, Blocks.f_50016_.m_49966_());
        nextCheck(game);
        assertEquals(97f, sanity(p), "daylight restores 1");
    }

    @Test
    void sanityStaysWithinZeroAndHundredAndOutsideDrainsLowerItOnTheServerOnly() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        SanityEventHandler.drainSanityFromSource(p, 30f);
        assertEquals(70f, sanity(p));
        Player client = Minecraft.m_91087_().f_91074_;
        // The client's local player takes no drain and keeps its starting 100.
        SanityEventHandler.drainSanityFromSource(client, 30f);
        assertEquals(100f, sanity(client), "client-side drains do nothing");

        game.run("syberia time day");
        // Drains and restores of 500 clamp at 0 and 100.
        game.run("syberia sanity drain 500");
        assertEquals(0f, sanity(p));
        roof(game);
        nextCheck(game);
        assertEquals(0f, sanity(p), "darkness at 0 stays 0");
        game.run("syberia sanity restore 500");
        assertEquals(100f, sanity(p));
    }

    @Test
    void heartbeatPlaysOnlyBelowForty() {
        TestGame game = new TestGame();
        ServerPlayer p = game.player;
        game.run("syberia time day");
        roof(game);
        // A soul torch at the player's feet: light 10, which neither drains nor restores.
        game.overworld().m_46597_(p.m_20183_(), Blocks.f_50139_.m_49966_());
        set(p, 40f);
        // Light 10 is neutral, so twenty checks leave sanity at 40; any heartbeat would therefore
        // have come at exactly 40.
        for (int i = 0; i < 20; i++) nextCheck(game);
        assertEquals(40f, sanity(p));
        assertFalse(heartbeatPlayed(game), "no heartbeat at 40");

        set(p, 39.5f);
        // Runs up to 30 checks and stops as soon as a heartbeat is heard at 39.5.
        for (int i = 0; i < 30 && !heartbeatPlayed(game); i++) nextCheck(game);
        assertTrue(heartbeatPlayed(game), "heartbeat below 40");
    }

    static boolean heartbeatPlayed(TestGame game) {
        // The sanity check's own heartbeat: ambient, volume 0.5 (other events play it louder).
        return game.overworld().sounds.stream().anyMatch(s -> s.sound() == ModSounds.HEARTBEAT.get() && s.volume() == 0.5f);
    }

    @Test
    void aPlayerRespawnedAfterDeathKeepsSanityPlusTwenty() {
        TestGame game = new TestGame();
        set(game.player, 10f);
        game.player.m_6469_(game.player.m_269291_().m_269264_(), 1000f);
        assertTrue(game.player.m_21224_());
        // Respawns through the server's player list. The new player object, not the old one, must
        // read 10 + 20 = 30.
        ServerPlayer respawned = game.server.m_6846_().m_11236_(game.player, false);
        assertEquals(30f, sanity(respawned));
    }
}
