/*
 * Checks moving between levels with the travel and home commands, the key items and the echo
 * shard, using the TestGame player. level and key resolve a mod level by its id in the syberia
 * namespace, assertAt compares the player's level and exact coordinates, and sanity reads the
 * sanity capability. Travel with a level's id enters that level, and the same command issued
 * inside it goes back to the stored point. Two tests use levels to remove a dimension from the
 * running server and see where the mod sends the player when a target or return level is missing.
 */
package com.syberia.dim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import com.syberia.TestGame;
import com.syberia.registry.ModItems;
import com.syberia.sanity.SanityCapability;
import com.syberia.world.dim.hub.HubDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import org.junit.jupiter.api.Test;

/** Travel: the travel command to each place and back, going home, the keys and the echo shard. */
class TravelTest {

    static ServerLevel level(TestGame g, String id) {
        // Looks the level up through the server by key, so the id must name a level the server has
        // loaded.
        return g.server.m_129880_(key(id));
    }

    static ResourceKey<Level> key(String id) {
        // Builds the dimension key in the syberia namespace; the id hub gives syberia:hub.
        return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("syberia", id));
    }

    static void assertAt(ServerPlayer p, Level level, double x, double y, double z) {
        assertSame(level, p.m_9236_());
        // Positions are compared as exact doubles with no tolerance, so an arrival must land
        // precisely on values such as block centres ending in .5.
        assertEquals(x, p.m_20185_());
        assertEquals(y, p.m_20186_());
        assertEquals(z, p.m_20189_());
    }

    static float sanity(ServerPlayer p) {
        // A one-element array lets the lambda store the value. NaN remains when the player has no
        // sanity capability.
        float[] v = {Float.NaN};
        p.getCapability(SanityCapability.SANITY).ifPresent(s -> v[0] = s.getSanity());
        return v[0];
    }

    @Test
    void travelGoesToEachPlaceAndTheSameTravelBringsThePlayerBackWhereTheyLeft() {
        TestGame g = new TestGame();
        ServerPlayer p = g.player;
        // Each level is tested from the same overworld start, (10.5, 64, -20.5).
        for (String id : new String[]{"hollow", "dream", "memory", "flower_rooms", "hub"}) {
            p.m_7678_(10.5, 64, -20.5, 0f, 0f);
            assertEquals(1, g.run("syberia travel " + id), id);
            ServerLevel there = level(g, id);
            assertSame(there, p.m_9236_(), id);
            BlockPos feet = p.m_20183_();
            // flower_rooms is exempt from the ground check.
            assertTrue(there.m_8055_(feet.m_7495_()).m_280296_() || id.equals("flower_rooms"), id + " stands on ground");
            // One tick shows the player is still in the level after a tick there.
            g.tick(1);
            assertSame(there, p.m_9236_(), id + " stays");

            // The same travel command, issued inside the level, is the way back.
            assertEquals(1, g.run("syberia travel " + id));
            assertSame(g.overworld(), p.m_9236_(), id + " returns");
            // The dream returns to the block above the one left from, as it does from a bed.
            assertAt(p, g.overworld(), 10.5, id.equals("dream") ? 65 : 64, -20.5);
        }
        // Arrival points: the hub's fixed spot, the top of the Memory's land.
        BlockPos a = HubDimensions.ARRIVAL;
        g.run("syberia travel hub");
        // The hub arrival is ARRIVAL's block centre: x and z plus 0.5, y unchanged.
        assertAt(p, level(g, "hub"), a.m_123341_() + 0.5, a.m_123342_(), a.m_123343_() + 0.5);
        // From the hub on to the Memory, and back: the hub is where they came from.
        g.run("syberia travel memory");
        ServerLevel memory = level(g, "memory");
        // In the Memory the player arrives at the centre of column (0, 0), at that column's
        // MOTION_BLOCKING height.
        assertAt(p, memory, 0.5, memory.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), 0.5);
        // Issued in the Memory, which was entered from the hub, travel returns to the hub and not
        // to the overworld.
        g.run("syberia travel memory");
        assertAt(p, level(g, "hub"), a.m_123341_() + 0.5, a.m_123342_(), a.m_123343_() + 0.5);
        // That return point is spent: going home now is the world spawn.
        assertEquals(1, g.run("syberia home"));
        // The home command lands on the centre of the world spawn block, at the spawn's own y.
        BlockPos spawn = g.server.spawnPos();
        assertAt(p, g.overworld(), spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5);
    }

    @Test
    void returnHomeFallsBackToTheOverworldWhenTheLevelLeftFromIsGone() throws Exception {
        TestGame g = new TestGame();
        ServerPlayer p = g.player;
        // The player travels to the hub, moves within it to (3.5, 64, 3.5), then travels on, so
        // the stored return point is in the hub.
        g.run("syberia travel hub");
        p.m_7678_(3.5, 64, 3.5, 0f, 0f);
        g.run("syberia travel flower_rooms");
        // With the hub removed, home must still land at the stored coordinates, now in the
        // overworld.
        levels(g.server).remove(key("hub"));
        g.run("syberia home");
        assertAt(p, g.overworld(), 3.5, 64, 3.5);
    }

    @Test
    void aKeyInHandTravelsForTenSanityThenWaitsOutItsCooldown() throws Exception {
        TestGame g = new TestGame();
        ServerPlayer p = g.player;
        ItemStack key = new ItemStack(ModItems.HUB_KEY.get());
        p.m_21008_(InteractionHand.MAIN_HAND, key);
        p.m_7678_(7.5, 64, 7.5, 0f, 0f);

        // Sanity reads 90 after one use, and the second use below lowers it by a further 10.
        assertEquals(InteractionResult.SUCCESS, p.useItem(InteractionHand.MAIN_HAND));
        assertSame(level(g, "hub"), p.m_9236_());
        assertEquals(90f, sanity(p));
        // After 99 ticks the key returns PASS and the player stays put. One more tick, 100 in all,
        // ends the cooldown.
        g.tick(99);
        assertEquals(InteractionResult.PASS, p.useItem(InteractionHand.MAIN_HAND), "cooling down");
        assertSame(level(g, "hub"), p.m_9236_());
        g.tick(1);
        float before = sanity(p);
        // The second use, made from the hub, returns to the overworld start point, so the key
        // makes the same round trip as the travel command.
        p.useItem(InteractionHand.MAIN_HAND);
        assertAt(p, g.overworld(), 7.5, 64, 7.5);
        assertEquals(before - 10f, sanity(p));

        // A key whose level is absent: a message, no cost, no cooldown.
        levels(g.server).remove(key("flower_rooms"));
        Item flower = ModItems.FLOWER_KEY.get();
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(flower));
        before = sanity(p);
        assertEquals(InteractionResult.FAIL, p.useItem(InteractionHand.MAIN_HAND));
        assertEquals("The key turns and nothing happens.",
                p.messages.get(p.messages.size() - 1).getString().replaceAll("\u00a7.", ""));
        assertSame(g.overworld(), p.m_9236_());
        assertEquals(before, sanity(p));
        // The failed use puts no cooldown on the flower key item.
        assertFalse(p.m_36335_().m_41519_(flower));
    }

    @Test
    void anEchoShardOpensTheFlowerRoomsAndIsSpentEachWay() {
        TestGame g = new TestGame();
        ServerPlayer p = g.player;
        // A stack of 2 lets each way consume one shard.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ECHO_SHARD.get(), 2));
        p.useItem(InteractionHand.MAIN_HAND);
        // The floor's top is grass at y 4; the mod sets the traveller one block over the first free one.
        assertAt(p, level(g, "flower_rooms"), 0.5, 6, 0.5);
        // One shard was spent on the way in.
        assertEquals(1, p.m_21205_().m_41613_());
        p.useItem(InteractionHand.MAIN_HAND);
        BlockPos spawn = g.server.spawnPos();
        // The shard returns to the centre of the world spawn block, one block higher than where
        // the home command arrives.
        assertAt(p, g.overworld(), spawn.m_123341_() + 0.5, spawn.m_123342_() + 1, spawn.m_123343_() + 0.5);
        assertTrue(p.m_21205_().m_41619_());
    }

    @Test
    void anEchoShardReturnsToARespawnPointSetInAnotherDimension() {
        TestGame g = new TestGame();
        ServerPlayer p = g.player;
        // Sets a point in the hub at (7, 40, -3) before both uses of the shard.
        p.m_9158_(key("hub"), new BlockPos(7, 40, -3), 0f, true, false);
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ECHO_SHARD.get(), 2));
        p.useItem(InteractionHand.MAIN_HAND);
        p.useItem(InteractionHand.MAIN_HAND);
        // The return lands on that block's centre, one higher: 7.5, 41, -2.5.
        assertAt(p, level(g, "hub"), 7.5, 41, -2.5);
    }

    /** The server's loaded levels; removing one is a world whose data pack lacks that dimension. */
    @SuppressWarnings("unchecked")
    static Map<ResourceKey<Level>, ServerLevel> levels(MinecraftServer server) throws Exception {
        // getDeclaredField looks up the server's field by the name levels and throws
        // NoSuchFieldException when no such field exists, which fails the test.
        Field f = MinecraftServer.class.getDeclaredField("levels");
        f.setAccessible(true);
        // Field.get returns the server's own map, so removing an entry changes the running server.
        return (Map<ResourceKey<Level>, ServerLevel>) f.get(server);
    }
}
