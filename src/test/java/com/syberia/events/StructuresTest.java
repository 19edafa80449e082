/*
 * Tests the world-building events: wandering signs placed away from the player's view, graves, the
 * homecoming at the respawn point, and ruins raised by placing blocks. Results are read back by
 * scanning boxes of positions for written signs, chests or planks. facesPlayer turns a sign's
 * rotation into a facing vector to check that it points at the player. Events are started by a
 * shared timer, by commands, or by a block placement with a seeded random.
 */
package com.syberia.events;

import static com.syberia.events.HorrorEventsTest.game;
import static com.syberia.events.HorrorEventsTest.lastMessage;
import static com.syberia.events.HorrorEventsTest.seed;
import static com.syberia.events.HorrorEventsTest.seedWhere;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syberia.TestGame;
import com.syberia.registry.ModBlocks;
import com.syberia.registry.ModItems;
import com.syberia.world.events.WanderingSignHandler;
import com.syberia.world.structure.DestroyedHomeGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import org.junit.jupiter.api.Test;

/** Wandering signs, graves, the homecoming and destroyed homes. */
class StructuresTest {

    /** Every written sign within 40 blocks of (x, z), near the ground. */
    static List<BlockPos> signs(TestGame g, int x, int z) {
        // Scans y 58 to 70 over 40 blocks each way. A sign counts only if its first three front
        // lines together hold non-blank text.
        List<BlockPos> out = new ArrayList<>();
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(x - 40, 58, z - 40), new BlockPos(x + 40, 70, z + 40))) {
            if (g.overworld().m_7702_(p) instanceof SignBlockEntity s
                    && !(s.frontLine(0).getString() + s.frontLine(1).getString() + s.frontLine(2).getString()).isBlank()) {
                out.add(p.m_7949_());
            }
        }
        return out;
    }

    static List<BlockPos> signs(TestGame g) {
        return signs(g, 0, 0);
    }

    /** The sign's front faces the player, within the half-segment its 16 rotations allow. */
    static boolean facesPlayer(TestGame g, BlockPos sign) {
        // Each rotation step is 22.5 degrees, so rotation 0 gives yaw 0 and facing (0, 1) toward
        // +z, while rotation 4 gives yaw 90 and facing (-1, 0) toward -x.
        double yaw = Math.toRadians(g.overworld().m_8055_(sign).m_61143_(StandingSignBlock.f_56987_) * 22.5);
        double dx = g.player.m_20185_() - sign.m_123341_() - 0.5, dz = g.player.m_20189_() - sign.m_123343_() - 0.5;
        // The offsets run from the block's centre. The facing vector's dot product with the unit
        // direction to the player must exceed 0.975, which allows about 13 degrees either side.
        return (-Math.sin(yaw) * dx + Math.cos(yaw) * dz) / Math.hypot(dx, dz) > 0.975;
    }

    @Test
    void aWanderingSignAppearsOnGoodGroundOutOfView() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        HorrorEventsTest.put(g, "sign_timer", 100);
        seed(WanderingSignHandler.class, "random", 1); // the spots it tries
        HorrorEventsTest.checks(g, 1);
        List<BlockPos> signs = signs(g);
        assertEquals(1, signs.size(), "the timer ran out");
        BlockPos s = signs.get(0);
        double dx = s.m_123341_(), dz = s.m_123343_(), d = Math.hypot(dx, dz);
        // Distances are measured from the origin. dz / d at most 0.25 keeps the sign out of the
        // southward view: a sign at (20, 0) gives 0 and passes, while one at (0, 20) gives 1 and
        // fails.
        assertTrue(d >= 13 && d <= 30 && dz / d <= 0.25, "14 to 29 blocks off, not ahead of the player (who looks south)");
        assertTrue(level.m_8055_(s.m_7495_()).m_60804_(level, s.m_7495_()) && facesPlayer(g, s));

        // Covering the whole y 63 layer with one block leaves no spot the placer accepts, so the
        // command must report failure.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-40, 63, -40), new BlockPos(40, 63, 40))) {
            level.m_46597_(p, Blocks.f_50652_.m_49966_());
        }
        g.run("syberia event place_sign");
        assertEquals("§cNo suitable spot for a sign nearby.§r", lastMessage(g), "nowhere away from what looks built");
    }

    @Test
    void aGraveIsDugWithItsSignChestAndKeepsake() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        boolean keepsake = false;
        // Digs up to 40 graves, stopping at the first coffin that holds a keepsake. If none of the
        // 40 do, the final assertion fails.
        for (int i = 0; i < 40 && !keepsake; i++) {
            g.run("syberia event make_grave");
            // The site is known only from the command's reply, so its three coordinates are
            // parsed, negatives included.
            Matcher m = Pattern.compile("Grave dug at (-?\\d+), (-?\\d+), (-?\\d+)").matcher(lastMessage(g));
            assertTrue(m.find(), lastMessage(g));
            BlockPos site = new BlockPos(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
            assertTrue(level.m_8055_(site.m_122012_()).m_60713_(Blocks.f_50274_), "headstone to the north");
            assertTrue(signs(g).contains(site) && level.m_8055_(site).m_61143_(StandingSignBlock.f_56987_) == 0, "epitaph facing south");
            // The coffin chest lies 4 blocks under the epitaph. Slot 13 is row 1 times 9 plus
            // column 4, the centre of three rows of nine. The cast fails if no chest is there.
            ItemStack centre = ((ChestBlockEntity) level.m_7702_(site.m_6625_(4))).m_8020_(13);
            assertTrue(!centre.m_41619_(), "the coffin holds something");
            keepsake = centre.m_41720_() == ModItems.KEEPSAKE.get();
        }
        assertTrue(keepsake, "some graves keep a keepsake");
    }

    @Test
    void theHomecomingPutsASignAndAGraveAtTheRespawnPoint() {
        TestGame g = game();
        g.run("syberia event homecoming");
        assertEquals("§cNo respawn point set — sleep in a bed first.§r", lastMessage(g));
        BlockPos home = new BlockPos(20, 64, 20);
        // Sets the overworld respawn point to (20, 64, 20); the run just before shows the command
        // refusing when no point is set.
        g.player.m_9158_(Level.f_46428_, home, 0, true, false);
        g.run("syberia event homecoming");
        List<BlockPos> signs = signs(g, 20, 20);
        assertEquals(2, signs.size(), "one by the bed, one on the grave");
        assertTrue(signs.stream().anyMatch(p -> p.m_123331_(home) <= 9 && facesPlayer(g, p)), "the bed's sign faces the player");
        int chests = 0;
        for (BlockPos p : BlockPos.m_121940_(home.m_7918_(-40, -10, -40), home.m_7918_(40, 0, 40))) {
            if (g.overworld().m_7702_(p) instanceof ChestBlockEntity) chests++;
        }
        assertEquals(1, chests, "a grave dug near home");
        // A second homecoming adds one sign and no grave. A new grave would bring its own epitaph
        // and make the count 4 rather than 3.
        g.run("syberia event homecoming");
        assertEquals(3, signs(g, 20, 20).size(), "home again: another sign, the same grave");

        // A respawn point at (300, 200, 300) has no ground near it, so neither the sign nor the
        // grave can be placed.
        g.player.m_9158_(Level.f_46428_, new BlockPos(300, 200, 300), 0, true, false);
        g.run("syberia event homecoming");
        assertEquals("§cCould not place the sign or dig the grave.§r", lastMessage(g), "no ground by a bed in the air");
    }

    @Test
    void placingBlocksCanRaiseADestroyedHome() {
        TestGame g = game();
        g.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42000_, 64));
        BlockPos at = new BlockPos(1, 64, 1);
        // A draw above 0.001 makes the placement raise nothing. After breaking the block, a reseed
        // whose draw is at or below 0.001 makes the same placement raise a ruin.
        seed(DestroyedHomeGenerator.class, "random", seedWhere(r -> r.nextDouble() > 0.001));
        assertTrue(g.player.placeBlock(InteractionHand.MAIN_HAND, at));
        assertEquals(0, weepingPlanks(g), "most placements raise nothing");
        g.player.destroyBlock(at);
        seed(DestroyedHomeGenerator.class, "random", seedWhere(r -> r.nextDouble() <= 0.001));
        assertTrue(g.player.placeBlock(InteractionHand.MAIN_HAND, at));
        assertTrue(weepingPlanks(g) > 10, "a ruin 16 to 32 blocks off");
    }

    static int weepingPlanks(TestGame g) {
        int n = 0;
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-40, 60, -40), new BlockPos(40, 70, 40))) {
            if (g.overworld().m_8055_(p).m_60713_(ModBlocks.WEEPING_PLANKS.get())) {
                // Every plank found must lie 12 to 40 blocks from the origin horizontally, so a
                // stray plank fails the test even when the count passes.
                assertTrue(Math.hypot(p.m_123341_(), p.m_123343_()) >= 12 && Math.hypot(p.m_123341_(), p.m_123343_()) <= 40, "at " + p);
                n++;
            }
        }
        return n;
    }
}
