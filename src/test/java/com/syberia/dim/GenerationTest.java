/*
 * Checks world generation in the mod's levels by building test games and reading blocks back. The
 * chunk helper builds a fresh game for each call, loads one chunk of a named level, collects every
 * block state as a string in a fixed order and stops the server, so two lists are equal only when
 * each position holds the same block. The structure tests travel by command, ask the builders
 * where the house, castle or platform stands, overwrite one of its blocks and travel again, so an
 * unchanged block shows the structure is placed only once per level. The cave test runs the Memory
 * carver directly on AlphaChunk objects, outside any level.
 */
package com.syberia.dim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.syberia.TestGame;
import com.syberia.registry.ModBlocks;
import com.syberia.registry.ModItems;
import com.syberia.world.dim.hollow.HollowHouse;
import com.syberia.world.dim.hub.HubDimensions;
import com.syberia.world.dim.memory.MemoryCastle;
import com.syberia.world.dim.memory.alpha.AlphaCaveCarver;
import com.syberia.world.dim.memory.alpha.AlphaChunk;
import com.syberia.world.dim.memory.alpha.MemoryPalette;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import org.junit.jupiter.api.Test;

/** World generation: each level's chunks from its generator, and the Hollow house, the Memory castle and the hub. */
class GenerationTest {

    /** Every block of one chunk of a level, in a fresh world of this seed. */
    static List<String> chunk(long seed, String id) {
        // A new game per call means one chunk's result cannot depend on chunks generated by an
        // earlier call; the seed and the id are the only inputs.
        TestGame g = new TestGame(seed);
        ServerLevel level = TravelTest.level(g, id);
        // The loops below read x 32 to 47 and z -48 to -33, which are 2*16 to 2*16+15 and -3*16 to
        // -3*16+15, the sixteen-block square that the arguments 2 and -3 index.
        level.m_6325_(2, -3);
        List<String> out = new ArrayList<>();
        // The y loop covers the level's whole height from its minimum. The nesting order y, then
        // x, then z gives each list index one fixed position, so List.equals compares block for
        // block.
        for (int y = level.m_141937_(); y < level.m_141937_() + level.m_141928_(); y++)
            for (int x = 32; x < 48; x++)
                for (int z = -48; z < -32; z++) out.add(level.m_8055_(new BlockPos(x, y, z)).toString());
        // The server is stopped before returning, so each call ends its own game.
        g.server.stop();
        return out;
    }

    @Test
    void aChunkGeneratedTwiceFromTheSameSeedIsTheSame() {
        // Each level is generated twice with seed 42, and the two chunks must match exactly.
        for (String id : new String[]{"dream", "hollow", "memory", "flower_rooms", "hub"}) {
            List<String> first = chunk(42, id);
            assertTrue(first.equals(chunk(42, id)), id);
            // Only dream, hollow and memory must differ under seed 43. The hub and flower_rooms
            // are exempt, since their layouts do not use the seed and two seeds may give equal
            // chunks.
            if (!id.equals("hub") && !id.equals("flower_rooms")) assertFalse(first.equals(chunk(43, id)), id + " follows the seed");
        }
        // The flat levels are laid as their JSON says: bedrock, three dirt, grass; the hub's has no layers.
        TestGame g = new TestGame();
        ServerLevel flowers = TravelTest.level(g, "flower_rooms");
        // One expected block for each height from y 0 to y 5. Entries 1 to 3 repeat one block for
        // the three-layer band, and the last entry is what must lie just above the top layer.
        Block[] column = {Blocks.f_50752_, Blocks.f_50493_, Blocks.f_50493_, Blocks.f_50493_, Blocks.f_50440_, Blocks.f_50016_};
        for (int y = 0; y < column.length; y++) assertSame(column[y], flowers.m_8055_(new BlockPos(9, y, -9)).m_60734_());
        // A WORLD_SURFACE height of 0 at column (40, 40) asserts that the hub's generator leaves
        // that column empty.
        assertEquals(0, TravelTest.level(g, "hub").m_6924_(Heightmap.Types.WORLD_SURFACE, 40, 40));
        // The dream's field carries its decorator's props: tufts of grass and bare trees on the grass.
        ServerLevel dream = TravelTest.level(g, "dream");
        // Tallies the topmost block of each of the 64 by 64 columns from (0, 0). Only the key set
        // is asserted; the counts show up in the failure message.
        Map<Block, Integer> props = new HashMap<>();
        for (int x = 0; x < 64; x++) {
            for (int z = 0; z < 64; z++) {
                // WORLD_SURFACE is one above the highest non-air block, so subtracting one reads
                // that block, which is a prop wherever one stands.
                BlockPos top = new BlockPos(x, dream.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) - 1, z);
                props.merge(dream.m_8055_(top).m_60734_(), 1, Integer::sum);
            }
        }
        // Both prop blocks must top at least one column. props.toString() prints the whole tally
        // when either one is missing.
        assertTrue(props.containsKey(Blocks.f_50034_) && props.containsKey(Blocks.f_50004_), props.toString());
    }

    @Test
    void theHollowIsAshAndArrivingBuildsTheHouseWithItsGraveOnce() {
        TestGame g = new TestGame();
        ServerLevel hollow = TravelTest.level(g, "hollow");
        Block ash = ModBlocks.ASH_BLOCK.get();
        for (int x = 200; x < 216; x++) {
            // Subtracting one turns the WORLD_SURFACE height into the y of the topmost block,
            // which must be ash. The block at y 0 must be the floor block.
            int top = hollow.m_6924_(Heightmap.Types.WORLD_SURFACE, x, -300) - 1;
            assertSame(ash, hollow.m_8055_(new BlockPos(x, top, -300)).m_60734_());
            assertSame(Blocks.f_50752_, hollow.m_8055_(new BlockPos(x, 0, -300)).m_60734_());
        }

        // The overworld start (-8.5, 64, 8.5) is the point the return trip is checked against, as
        // block (-9, 64, 8), because flooring -8.5 gives -9.
        g.player.m_7678_(-8.5, 64, 8.5, 0f, 0f);
        g.run("syberia travel hollow");
        // Travel has already built the house, so ensureBuilt here serves to report its origin.
        // Every position checked below is an offset from that origin.
        BlockPos house = HollowHouse.ensureBuilt(hollow);
        // The player lands at the origin offset by (0, 0, 6).
        assertEquals(house.m_7918_(0, 0, 6), g.player.m_20183_());
        // The pattern variable chest is bound only when the instanceof test passes, and && stops
        // there when no chest stands at offset (3, 0, 1). Slot 11 must hold the torn note.
        assertTrue(hollow.m_7702_(house.m_7918_(3, 0, 1)) instanceof ChestBlockEntity chest
                && chest.m_8020_(11).m_41720_() == ModItems.TORN_NOTE.get(), "the chest with his note");
        BlockPos bed = house.m_7918_(-3, 0, -1);
        assertSame(Blocks.f_50066_, hollow.m_8055_(bed).m_60734_());
        // The grave lies in the front yard: its coffin's chest four blocks under the plot.
        assertSame(Blocks.f_50087_, hollow.m_8055_(house.m_7918_(-3, -4, 8)).m_60734_());

        // Overwriting the bed makes a rebuild visible: if arriving again rebuilt the house, this
        // position would hold the bed block again.
        hollow.m_46597_(bed, Blocks.f_50016_.m_49966_());
        // Travel issued inside the hollow returns to the overworld, onto the block of the start
        // position.
        g.run("syberia travel hollow");
        assertSame(g.overworld(), g.player.m_9236_());
        assertEquals(new BlockPos(-9, 64, 8), g.player.m_20183_());
        // A third travel arrives at the same offset, and the overwritten position stays as it was.
        g.run("syberia travel hollow");
        assertEquals(house.m_7918_(0, 0, 6), g.player.m_20183_());
        assertSame(Blocks.f_50016_, hollow.m_8055_(bed).m_60734_(), "never rebuilt");
    }

    @Test
    void theMemoryIsFilledCarvedAndDecoratedIn128BlocksAndItsCastleIsRaisedOnce() {
        TestGame g = new TestGame();
        ServerLevel memory = TravelTest.level(g, "memory");
        // The Memory spans exactly 128 blocks. The scan below relies on this, with y 0 checked for
        // the floor block and y 1 to 127 tallied.
        assertEquals(128, memory.m_141928_());
        Map<Block, Integer> seen = new HashMap<>();
        // x and z from -16 to 31 cover a 48 by 48 area, three chunks in each direction, so fill,
        // caves and decoration from several chunks are sampled.
        for (int x = -16; x < 32; x++) {
            for (int z = -16; z < 32; z++) {
                assertSame(ModBlocks.MEMORY_BEDROCK.get(), memory.m_8055_(new BlockPos(x, 0, z)).m_60734_());
                for (int y = 1; y < 128; y++) seen.merge(memory.m_8055_(new BlockPos(x, y, z)).m_60734_(), 1, Integer::sum);
            }
        }
        // Land and sea from the fill, lava from the carver's deep caves, ore and trees from the decorator.
        for (Block b : new Block[]{ModBlocks.MEMORY_STONE.get(), ModBlocks.MEMORY_GRASS.get(), ModBlocks.MEMORY_SAND.get(),
                Blocks.f_49990_, Blocks.f_49991_, ModBlocks.MEMORY_COAL_ORE.get(), ModBlocks.MEMORY_LOG.get()}) {
            // Each listed block must occur at least once in the sampled area.
            assertTrue(seen.containsKey(b), b.toString());
        }

        // Before any locate command the site is null, so chunk generation alone does not place the
        // castle.
        assertEquals(null, MemoryCastle.siteIfBuilt(memory));
        // The locate command returns 1 and raises the castle, after which siteIfBuilt reports its
        // position.
        assertEquals(1, g.run("syberia locate castle"));
        BlockPos castle = MemoryCastle.siteIfBuilt(memory);
        // frame is one step from the portal threshold, chosen by m_122012_, and it must hold the
        // frame block.
        BlockPos frame = MemoryCastle.portalThreshold(castle).m_122012_();
        assertSame(Blocks.f_50505_, memory.m_8055_(frame).m_60734_());
        // Each corner tower's ladder rests against the tower's wall.
        for (int sx = -1; sx <= 1; sx += 2) {
            for (int sz = -1; sz <= 1; sz += 2) {
                BlockPos rung = castle.m_7918_(sx * 19, 5, sz * 20);
                // The ladder's facing property, reversed by m_122424_, points from the rung to the
                // block behind it, and that block must pass m_280296_.
                Direction back = memory.m_8055_(rung).m_61143_(LadderBlock.f_54337_).m_122424_();
                assertTrue(memory.m_8055_(rung.m_121945_(back)).m_280296_(), rung.toString());
            }
        }
        // The frame is overwritten, locate runs again, and ensureBuilt must return the same site
        // with the frame left overwritten.
        memory.m_46597_(frame, Blocks.f_50016_.m_49966_());
        g.run("syberia locate castle");
        assertEquals(castle, MemoryCastle.ensureBuilt(memory));
        assertSame(Blocks.f_50016_, memory.m_8055_(frame).m_60734_(), "never rebuilt");

        // A seed whose stray cellar stones fall where the stash chest stands.
        g = new TestGame(424242L);
        // The chest at offset (-3, -5, 3) must survive with its fixed items in slots 11 and 22.
        memory = TravelTest.level(g, "memory");
        g.run("syberia locate castle");
        assertTrue(memory.m_7702_(MemoryCastle.siteIfBuilt(memory).m_7918_(-3, -5, 3)) instanceof ChestBlockEntity chest
                && chest.m_8020_(11).m_41720_() == ModItems.ECHO_SHARD.get() && chest.m_8020_(22).m_41720_() == ModItems.KEEPSAKE.get());
    }

    @Test
    void memoryCavesLineUpAcrossChunkBorders() {
        // The TestGame is created but not used afterwards; the carver then works on plain
        // AlphaChunk objects.
        new TestGame();
        MemoryPalette pal = new MemoryPalette();
        // A fixed carver seed of 7 makes the counts below the same on every run.
        AlphaCaveCarver carver = new AlphaCaveCarver(7L, pal);
        // A chunk border cuts the caves no more often than a line inside a chunk does.
        int border = 0, inside = 0;
        // An 8 by 8 grid of chunk positions from -4 to 3, each paired with the chunk at cx + 1.
        for (int cx = -4; cx < 4; cx++) {
            for (int cz = -4; cz < 4; cz++) {
                // Both chunks start as solid stone, so any block that is no longer stone was
                // carved.
                AlphaChunk a = new AlphaChunk(pal.stone), b = new AlphaChunk(pal.stone);
                carver.carve(cx, cz, a);
                carver.carve(cx + 1, cz, b);
                for (int z = 0; z < 16; z++) {
                    for (int y = 1; y < 128; y++) {
                        // border compares column x 15 of one chunk with x 0 of the next. inside
                        // compares x 14 with x 15 of the same chunk, two neighbouring columns with
                        // no border between them.
                        if ((a.get(15, y, z) == pal.stone) != (b.get(0, y, z) == pal.stone)) border++;
                        if ((a.get(14, y, z) == pal.stone) != (a.get(15, y, z) == pal.stone)) inside++;
                    }
                }
            }
        }
        // The border may disagree at most half again as often as the inside line. With inside at
        // 200, 200 * 3 / 2 is 300, so border must be 299 or less.
        assertTrue(border < inside * 3 / 2, border + " cut at borders, " + inside + " inside");
    }

    @Test
    void theHubIsBuiltOnceUnderItsArrivalSpot() {
        TestGame g = new TestGame();
        ServerLevel hub = TravelTest.level(g, "hub");
        g.run("syberia travel hub");
        // floor is derived from ARRIVAL by m_7495_. It must hold the platform block, and the
        // position derived by m_6630_(1) must pass m_60795_.
        BlockPos floor = HubDimensions.ARRIVAL.m_7495_();
        assertEquals(HubDimensions.ARRIVAL, g.player.m_20183_());
        assertSame(Blocks.f_50222_, hub.m_8055_(floor).m_60734_());
        assertSame(Blocks.f_50081_, hub.m_8055_(HubDimensions.ARRIVAL.m_7918_(4, 2, -4)).m_60734_());
        assertTrue(hub.m_8055_(HubDimensions.ARRIVAL.m_6630_(1)).m_60795_());

        // The floor is overwritten and the player travels out and back. Arriving at ARRIVAL again
        // while the floor stays overwritten shows the hub is built once.
        hub.m_46597_(floor, Blocks.f_50016_.m_49966_());
        g.run("syberia travel hub");
        g.run("syberia travel hub");
        assertEquals(HubDimensions.ARRIVAL, g.player.m_20183_());
        assertTrue(hub.m_8055_(floor).m_60795_(), "never rebuilt");
    }
}
