/*
 * Checks the dream dimension end to end. A night-time bed either rolls into the dream or is
 * refused for the rest of that night, the world's dream is spent after one use, and 50 passive
 * kills owe one more dream even by day. Inside the dream, a calm comes before the Wailer's arrival
 * and chase, and the player then wakes at the entry column. The dream rains, admits only the
 * Wailer and refuses blocks placed from mid-air.
 */
package com.syberia.dim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.syberia.TestGame;
import com.syberia.entity.WailerEntity;
import com.syberia.registry.ModEntities;
import com.syberia.world.events.LivesTakenTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import org.junit.jupiter.api.Test;

/** The dream: sleeping into it, its sequence, and its rules (no building out, only the Wailer, rain). */
class DreamTest {

    /**
     * Returns the last chat message with colour codes stripped, or "" when none has arrived.
     */
    static String last(ServerPlayer p) {
        return p.messages.isEmpty() ? "" : p.messages.get(p.messages.size() - 1).getString().replaceAll("\u00a7.", "");
    }

    static List<WailerEntity> wailers(ServerLevel level) {
        return level.entities.stream().filter(e -> e instanceof WailerEntity).map(e -> (WailerEntity) e).toList();
    }

    @Test
    void sleepingAtNightDreamsOncePerWorldAndFiftyPassiveKillsAreOwedOneMore() {
        TestGame g = new TestGame();
        ServerPlayer p = g.player;
        ServerLevel dream = TravelTest.level(g, "dream");
        BlockPos bed = new BlockPos(5, 64, 5);

        g.overworld().m_8615_(1000);
        assertNull(p.m_7720_(bed), "by day the bed is only a bed");
        assertSame(g.overworld(), p.m_9236_());
        // About half the nights dream; a lost roll holds for the rest of that night.
        long night = 0;
        // Each pass sets night-time on a new day and tries the bed until a non-null result ends
        // the loop, so night ends one past the dreaming night; if the first night dreams, night is
        // 1 and the expected wake time below is 25000.
        for (Player.BedSleepingProblem r = null; r == null; night++) {
            // Forty nights bound the search, so a long run of lost rolls cannot loop forever.
            assertTrue(night < 40);
            p.m_5796_();
            g.overworld().m_8615_(night * 24000 + 13000);
            r = p.m_7720_(bed);
            if (r == null) {
                p.m_5796_();
                assertNull(p.m_7720_(bed), "no second roll the same night");
                assertSame(g.overworld(), p.m_9236_());
            }
        }
        assertSame(dream, p.m_9236_());
        // The player arrives at the dream's MOTION_BLOCKING height at column (0, 0).
        assertEquals(dream.m_6924_(Heightmap.Types.MOTION_BLOCKING, 0, 0), p.m_20186_());
        g.run("syberia travel dream");
        assertSame(g.overworld(), p.m_9236_());
        // Travelling out returns the player to the Overworld at m_7494_ of the bed position.
        assertEquals(bed.m_7494_(), p.m_20183_());
        assertEquals(night * 24000 + 1000, g.overworld().m_46468_(), "woken the next morning");

        g.overworld().m_8615_(night * 24000 + 14000);
        assertNull(p.m_7720_(bed), "the world's dream is spent");
        assertSame(g.overworld(), p.m_9236_());

        p.m_5796_();
        // Fifty passive kills recorded in persistent data make one dream owed.
        p.getPersistentData().m_128405_(LivesTakenTracker.NBT_PASSIVE_KILLS, 50);
        g.overworld().m_8615_((night + 1) * 24000 + 2000);
        // OTHER_PROBLEM is returned and the player is still moved into the dream, at time 2000 of
        // the day.
        assertEquals(Player.BedSleepingProblem.OTHER_PROBLEM, p.m_7720_(bed), "owed, even by day");
        assertSame(dream, p.m_9236_());
        assertEquals("it was always going to be tonight.", last(p));
        g.run("syberia travel dream");
        g.overworld().m_8615_((night + 2) * 24000 + 13000);
        // After the owed dream, a later night-time bed returns null again.
        assertNull(p.m_7720_(bed), "owed only once");
    }

    @Test
    void theDreamIsCalmThenTheWailerComesThenChasesThenThePlayerWakes() {
        TestGame g = new TestGame();
        ServerPlayer p = g.player;
        ServerLevel dream = TravelTest.level(g, "dream");
        // The entry position set here is checked again at the end as block (4, 65, 4).
        p.m_7678_(4.5, 64, 4.5, 0f, 0f);
        g.run("syberia event dream_owed");
        assertSame(dream, p.m_9236_());

        int calm = 0;
        // Each calm tick must have no Wailer, and the 600 cap stops the loop if "RUN" never
        // arrives.
        while (!last(p).equals("RUN")) {
            assertTrue(wailers(dream).isEmpty());
            g.tick(1);
            assertTrue(++calm <= 600, "an owed calm is 300 to 599 ticks");
        }
        // More than 300 calm ticks passed before "RUN".
        assertTrue(calm > 300);
        assertEquals(1, wailers(dream).size());
        WailerEntity wailer = wailers(dream).get(0);
        // The effect is still absent 40 ticks after arrival and present on the next tick, when the
        // Wailer targets the player.
        g.tick(40);
        assertFalse(p.m_21023_(MobEffects.f_216964_), "two seconds before the chase");
        g.tick(1);
        assertSame(p, wailer.m_5448_());
        assertTrue(p.m_21023_(MobEffects.f_216964_));
        // The player outlasts the chase (the Wailer hits for 12 of 20).
        for (int i = 0; i < 600; i++) {
            // Health is reset to 20 before every tick, so the Wailer's hits cannot kill the
            // player.
            p.m_21153_(20f);
            g.tick(1);
        }
        assertSame(dream, p.m_9236_());
        // The player is still in the dream after 600 chase ticks and wakes on the next one.
        g.tick(1);
        assertSame(g.overworld(), p.m_9236_());
        assertEquals(new BlockPos(4, 65, 4), p.m_20183_());
        assertTrue(wailer.m_213877_());
        assertFalse(p.m_21023_(MobEffects.f_216964_));
    }

    @Test
    void inTheDreamItRainsOnlyTheWailerMayComeAndNoRungCanBeBuiltFromMidAir() {
        TestGame g = new TestGame();
        ServerPlayer p = g.player;
        ServerLevel dream = TravelTest.level(g, "dream");
        g.tick(100);
        // After 100 ticks it rains in the dream but not in the Overworld.
        assertTrue(dream.m_46471_());
        assertFalse(g.overworld().m_46471_());

        // The stalker is refused in the dream, while the Wailer is accepted there and the stalker
        // is accepted in the Overworld.
        assertFalse(dream.m_7967_(ModEntities.STALKER.get().m_20615_(dream)));
        assertTrue(dream.m_7967_(ModEntities.WAILER.get().m_20615_(dream)));
        assertTrue(g.overworld().m_7967_(ModEntities.STALKER.get().m_20615_(g.overworld())));

        BlockState stone = Blocks.f_50069_.m_49966_();
        BlockState scaffold = Blocks.f_50616_.m_49966_();
        g.run("syberia travel dream");
        g.tick(1);
        // place returns true when refused: stone placed from the ground is allowed, and
        // scaffolding is refused.
        assertFalse(place(p, stone), "from the ground");
        assertTrue(place(p, scaffold), "scaffolding never");
        // Raising the player 4 blocks and ticking once makes the next placement count as placed
        // from mid-air.
        p.m_6034_(p.m_20185_(), p.m_20186_() + 4, p.m_20189_());
        g.tick(1);
        assertTrue(place(p, stone), "from mid-air");
        // The refusal sends the player a message that contains a space.
        assertTrue(last(p).contains(" "));
        assertFalse(place(p, Blocks.f_50081_.m_49966_()), "a torch is no rung");
        // Travelling again leaves the dream, and there the same mid-air placement is allowed.
        g.run("syberia travel dream");
        p.m_6034_(p.m_20185_(), p.m_20186_() + 4, p.m_20189_());
        g.tick(1);
        assertFalse(place(p, stone), "outside the dream");
    }

    /** Posts the placement as the host does when a block is set from the hand; true if refused. */
    static boolean place(Entity by, BlockState state) {
        // post returns true when a handler cancelled the event, which is the refusal this helper
        // reports.
        return MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(by.m_9236_(), by.m_20183_().m_7495_(), state, by));
    }
}
