/*
 * Tests the horror handlers by posting end-phase player ticks straight to the Forge event bus.
 * Each test sets the handler inputs as "syberia_" keys in the player's persistent data, such as
 * kill counts, tiers and timers. Some tests seed a handler's static Random through reflection so
 * its draws are known. Assertions then read what the test game recorded: sounds, entities, blocks,
 * chat and sanity. Each test builds its own TestGame, but the seeded Randoms are static, so a test
 * must seed again before it relies on a draw.
 */
package com.syberia.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syberia.TestGame;
import com.syberia.entity.CorruptedPlayerEntity;
import com.syberia.entity.PngChaserEntity;
import com.syberia.entity.StalkerEntity;
import com.syberia.entity.TheUnknownEntity;
import com.syberia.registry.ModBlocks;
import com.syberia.registry.ModEntities;
import com.syberia.registry.ModItems;
import com.syberia.registry.ModSounds;
import com.syberia.sanity.SanityCapability;
import com.syberia.world.dim.memory.MemoryDimensions;
import com.syberia.world.events.DeepHorrorEvents;
import com.syberia.world.events.ExtendedHorrorEvents;
import com.syberia.world.events.ParalysisFreezeEvent;
import com.syberia.world.events.RandomEventScheduler;
import com.syberia.world.events.RegretNightSpawner;
import com.syberia.world.events.StalkerSpawnHandler;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.Test;

/** Dread, the unwelcome overworld and the night visitors; the deep, extended and one-shot event pools; paralysis. */
class HorrorEventsTest {

    /** A fresh game whose timed pools (deep, extended, signs, one-shots) are pushed out of reach. */
    static TestGame game() {
        // 1 << 30 is 1073741824 ticks, far more than any test posts, so these four timers never
        // run out unless a test lowers one again, as ext() and the one-shot test do.
        TestGame g = new TestGame();
        for (String k : new String[] {"deep_timer", "ext_event_timer", "sign_timer", "event_timer"}) put(g, k, 1 << 30);
        return g;
    }

    static void put(TestGame g, String key, int value) {
        // The key gets the "syberia_" prefix, so put(g, "passive_kills", 40) writes
        // syberia_passive_kills = 40.
        g.player.getPersistentData().m_128405_("syberia_" + key, value);
    }

    /** Posts n end-of-tick events at a tick count every check interval divides: n checks of each handler. */
    static void checks(TestGame g, int n) {
        // The tick count is set once and never advanced, so every post lands on the same matching
        // tick. The posts go only to player-tick listeners: the server, the level and its entities
        // are not ticked by this loop.
        g.player.f_19797_ = 1200;
        for (int i = 0; i < n; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, g.player));
    }

    static long count(SoundEvent sound, float volume, float pitch, ServerLevel level) {
        // Volume and pitch are compared with exact float equality, so they tell apart handlers
        // that share a sound, such as the dread WHISPER at 0.4/0.5 and the wail at 1.5/0.5.
        return level.sounds.stream().filter(s -> s.sound() == sound && s.volume() == volume && s.pitch() == pitch).count();
    }

    static <T extends Entity> List<T> near(TestGame g, Class<T> cls, double r) {
        // The player's box is grown by r on every axis, giving a cube rather than a sphere. The
        // search runs in whatever level the player is in now.
        return g.player.m_9236_().m_45976_(cls, g.player.m_20191_().m_82400_(r));
    }

    static double flat(Entity e, double x, double z) {
        // Horizontal distance only, so a spawn's height never affects the ring checks.
        return Math.hypot(e.m_20185_() - x, e.m_20189_() - z);
    }

    /** Seeds a handler's own static Random, so its draws are known. */
    static void seed(Class<?> owner, String field, long seed) {
        try {
            // The field must be static, because it is read with a null receiver.
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            ((Random) f.get(null)).setSeed(seed);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, so a renamed field fails the calling test at
            // once.
            throw new RuntimeException(e);
        }
    }

    /** The first seed whose Random passes the test (the draws the code will make). */
    static long seedWhere(Predicate<Random> draws) {
        // Searches upward from 0 with no bound, so a predicate no seed can meet loops forever. The
        // predicate must replay the handler's draws in the same order: for deep(g, 3) it returns
        // the first s where new Random(s).nextInt(8) == 3.
        for (long s = 0; ; s++) if (draws.test(new Random(s))) return s;
    }

    static boolean said(TestGame g, String regex) {
        // String.matches needs the whole message text to match, formatting codes included.
        return g.player.messages.stream().anyMatch(m -> m.getString().matches(regex));
    }

    static String lastMessage(TestGame g) {
        // Throws if the player has been told nothing yet.
        return g.player.messages.get(g.player.messages.size() - 1).getString();
    }

    static float sanity(TestGame g) {
        // NaN stays if the player has no sanity capability, and NaN equals no number, so such a
        // case fails every sanity assertion.
        float[] v = {Float.NaN};
        g.player.getCapability(SanityCapability.SANITY).ifPresent(x -> v[0] = x.getSanity());
        return v[0];
    }

    @Test
    void dreadGrowsWithTheJudgementTier() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        checks(g, 600);
        assertEquals(0, count(ModSounds.WHISPER.get(), 0.4f, 0.5f, level), "tier 0: no dread");
        // One passive kill lifts the tier from 0 to 1, which allows whispers but not the heartbeat
        // or darkness.
        put(g, "passive_kills", 1);
        checks(g, 600);
        assertTrue(count(ModSounds.WHISPER.get(), 0.4f, 0.5f, level) > 0, "tier 1 whispers");
        assertEquals(0, count(ModSounds.HEARTBEAT.get(), 0.5f, 0.6f, level), "but no heartbeat");
        assertFalse(g.player.m_21023_(MobEffects.f_216964_));
        // Forty passive kills reach tier 4. The 3000 checks give the rarer heartbeat, darkness and
        // Stalker rolls room to happen.
        put(g, "passive_kills", 40);
        checks(g, 3000);
        assertTrue(count(ModSounds.HEARTBEAT.get(), 0.5f, 0.6f, level) > 0, "tier 4 heartbeat");
        assertTrue(g.player.m_21023_(MobEffects.f_216964_), "darkness");
        assertFalse(near(g, StalkerEntity.class, 90).isEmpty(), "and a Stalker, even by day");
    }

    @Test
    void theOverworldIsUnwelcomeMoreSoWithTierAndOnlyThere() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        Sheep sheep = EntityType.f_20520_.m_20615_(level);
        sheep.m_6034_(5, 64, 5);
        level.m_7967_(sheep);
        List<SoundEvent> far = List.of(SoundEvents.f_12630_, SoundEvents.f_11993_, SoundEvents.f_12450_,
                SoundEvents.f_12626_, SoundEvents.f_11747_, SoundEvents.f_12024_);
        // A noise counts as distant if it is one of these six sounds and at least 13.9 blocks from
        // the player's column at (0.5, 0.5). The 13.9 leaves slack under a 14-block ring.
        Predicate<Level.PlayedSound> distant = s -> far.contains(s.sound()) && Math.hypot(s.x() - 0.5, s.z() - 0.5) >= 13.9;
        // This tier-0 count is the baseline that the tier-4 run must beat.
        checks(g, 1000);
        long calm = level.sounds.stream().filter(distant).count();
        assertTrue(calm > 0 && sheep.m_20067_(), "distant noises; the animals went quiet");
        // The recorded sounds are cleared so the second count covers only the tier-4 checks.
        level.sounds.clear();
        put(g, "passive_kills", 40);
        checks(g, 1000);
        assertTrue(level.sounds.stream().filter(distant).count() > calm, "tier 4 presses the odds");
        ServerLevel memory = g.server.m_129880_(MemoryDimensions.MEMORY_KEY);
        // In the memory dimension the same filter must find nothing, even after 400 checks.
        g.player.m_8999_(memory, 0.5, 70, 0.5, 0, 0);
        checks(g, 400);
        assertEquals(0, memory.sounds.stream().filter(distant).count(), "Overworld only");
    }

    @Test
    void theUnknownRollsOnceANightByTierAndFreelyInTheMemory() {
        TestGame g = game();
        g.run("syberia night quiet");
        // Expected counts are about 27 of 150 nights (18%) and 57 (38%). The bounds 8 < calm <
        // judged < 85 leave wide room for chance.
        int calm = nightsWithAnUnknown(g, 150);
        put(g, "passive_kills", 40);
        int judged = nightsWithAnUnknown(g, 150);
        assertTrue(calm > 8 && calm < judged && judged < 85, calm + " of 150 nights at tier 0 (18%), " + judged + " at tier 4 (38%)");
        g.player.m_8999_(g.server.m_129880_(MemoryDimensions.MEMORY_KEY), 0.5, 70, 0.5, 0, 0);
        // A night-type check is not set here. Three thousand checks would spawn many Unknowns if a
        // second were allowed while one still stands.
        checks(g, 3000);
        assertEquals(1, near(g, TheUnknownEntity.class, 200).size(), "one in the memory, never two at once");
    }

    /** n nights of three checks (a day check between); counts the nights an Unknown came 40+ blocks off, sending it away. */
    static int nightsWithAnUnknown(TestGame g, int nights) {
        int seen = 0;
        for (int i = 0; i < nights; i++) {
            // Night at 14000, three checks, then a day at 1000 with one check. The day check
            // rearms the once-a-night roll for the next loop.
            g.overworld().m_8615_(14000);
            checks(g, 3);
            for (TheUnknownEntity u : near(g, TheUnknownEntity.class, 200)) {
                // 39 rather than 40 allows for rounding in where the entity is placed.
                assertTrue(flat(u, 0.5, 0.5) >= 39);
                // The Unknown is removed so the next night starts with none near, and each one is
                // counted once.
                u.m_146870_();
                seen++;
            }
            g.overworld().m_8615_(1000);
            checks(g, 1);
        }
        return seen;
    }

    @Test
    void theStalkerComesOnceANightAndRegretStandsFiftyBlocksFromHome() {
        TestGame g = game();
        g.run("syberia time night");
        g.run("syberia night quiet");
        // Two hundred lives taken puts the player well past any threshold the Stalker roll uses.
        put(g, "lives_taken", 200);
        // The respawn point at (100, 64, 100) is the home that Regret must stand 50 blocks from.
        g.player.m_9158_(Level.f_46428_, new BlockPos(100, 64, 100), 0, true, false);
        seed(StalkerSpawnHandler.class, "random", 1); // its nightly rolls and where it stands
        checks(g, 40);
        List<StalkerEntity> stalkers = near(g, StalkerEntity.class, 90);
        assertEquals(1, stalkers.size(), "one a night");
        // The ring from 39 to 81 blocks allows for rounding around a 40-to-80-block spawn.
        assertTrue(flat(stalkers.get(0), 0.5, 0.5) >= 39 && flat(stalkers.get(0), 0.5, 0.5) < 81);
        g.overworld().m_8615_(1000);
        checks(g, 1);
        g.overworld().m_8615_(14000);
        checks(g, 40);
        // Both Stalkers stay near, so the second night adds one rather than replacing the first.
        assertEquals(2, near(g, StalkerEntity.class, 90).size(), "the day rearms it");

        seed(RegretNightSpawner.class, "random", 7);
        // Thirty day-then-night pairs, with the Regret spawner seeded so the count is repeatable.
        for (int i = 0; i < 30; i++) {
            g.overworld().m_8615_(1000);
            checks(g, 1);
            g.overworld().m_8615_(14000);
            checks(g, 3);
        }
        List<PngChaserEntity> regrets = near(g, PngChaserEntity.class, 300);
        assertTrue(regrets.size() > 5 && regrets.size() < 30, regrets.size() + " Regrets in 30 nights");
        // The distance is measured from the home block's centre (100.5, 100.5). The 1.5 slack
        // allows for a spawn that is snapped to a block.
        for (PngChaserEntity r : regrets) assertTrue(Math.abs(flat(r, 100.5, 100.5) - 50) < 1.5 && r.m_21532_());
    }

    @Test
    void regretWaitsAtAHomeInAnotherDimension() {
        TestGame g = game();
        g.player.m_9158_(Level.f_46428_, new BlockPos(100, 64, 100), 0, true, false);
        ServerLevel memory = g.server.m_129880_(MemoryDimensions.MEMORY_KEY);
        g.player.m_8999_(memory, 0.5, 70, 0.5, 0, 0);
        g.overworld().m_8615_(14000);
        // Picks a seed whose first nextDouble is below 0.6, the draw the test needs for tonight's
        // Regret to spawn.
        seed(RegretNightSpawner.class, "random", seedWhere(r -> r.nextDouble() < 0.6));
        checks(g, 1);
        assertTrue(memory.entities.stream().noneMatch(e -> e instanceof PngChaserEntity), "not in the Memory");
        // The height above 60 shows Regret was placed on the overworld ground, not at the player's
        // height in the Memory.
        assertTrue(g.overworld().entities.stream().anyMatch(e -> e instanceof PngChaserEntity r && Math.abs(flat(r, 100.5, 100.5) - 50) < 1.5 && r.m_20186_() > 60), "on the ground at home");
    }

    /** Fires deep event k (its place in the pool) through the command. */
    static void deep(TestGame g, int k) {
        // The first nextInt(8) picks the event, so the pool has eight slots and k runs from 0 to
        // 7.
        seed(DeepHorrorEvents.class, "RANDOM", seedWhere(r -> r.nextInt(8) == k));
        g.run("syberia event deep_event");
    }

    static long poppies(TestGame g) {
        long n = 0;
        // Counts the flower block in a 51 by 11 by 51 box around the origin, from y 60 to 70.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-25, 60, -25), new BlockPos(25, 70, 25))) {
            if (g.overworld().m_8055_(p).m_60713_(Blocks.f_50112_)) n++;
        }
        return n;
    }

    @Test
    void eachDeepEventActsOnWhatIsNearOrFallsBack() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        // The first half runs on an empty world, where events 1, 7, 3 and 2 have nothing to act on
        // and fall back to other events.
        deep(g, 1);
        assertEquals("§4§o0.§r", lastMessage(g), "nothing to replace: the count instead");
        // The chat is cleared so the second count message is known to come from event 7.
        g.player.messages.clear();
        deep(g, 7);
        assertEquals("§4§o0.§r", lastMessage(g), "no animals: the count");
        deep(g, 3);
        assertTrue(poppies(g) > 0, "no chest: the trail");
        deep(g, 2);
        assertEquals(1, StructuresTest.signs(g).size(), "no sign: a wandering sign");

        // A fresh game with one target for each event: stone, sign, chest and a walking sheep.
        g = game();
        level = g.overworld();
        BlockPos stone = new BlockPos(3, 64, 3), signPos = new BlockPos(-3, 64, 2), chestPos = new BlockPos(2, 64, -3);
        level.m_46597_(stone, Blocks.f_50652_.m_49966_());
        level.m_46597_(signPos, Blocks.f_50095_.m_49966_());
        level.m_46597_(chestPos, Blocks.f_50087_.m_49966_());
        Sheep sheep = EntityType.f_20520_.m_20615_(level);
        sheep.m_6034_(8.5, 64, 8.5);
        level.m_7967_(sheep);
        // The sheep is sent walking toward (20, 64, 20), so event 7 can be seen to stop it.
        sheep.m_21573_().m_26519_(20, 64, 20, 1);

        deep(g, 0);
        CorruptedPlayerEntity him = near(g, CorruptedPlayerEntity.class, 20).get(0);
        // The player stands near z 0.5 and the doubling appears more than 7 blocks toward negative
        // z. Its target must be the player itself.
        assertTrue(him.m_20189_() < -7 && him.m_5448_() == g.player, "the doubling stands behind, targeting the player");
        // A dot product above 0.9 between its look vector and the flat direction to the player
        // means it faces them within about 25 degrees.
        assertTrue(him.m_20154_().m_82526_(new Vec3(0.5 - him.m_20185_(), 0, 0.5 - him.m_20189_()).m_82541_()) > 0.9, "facing them");
        deep(g, 1);
        BlockState replaced = level.m_8055_(stone);
        assertTrue(replaced.m_60713_(ModBlocks.BLOODSTONE.get()) || replaced.m_60713_(ModBlocks.DRIED_FLESH.get()));
        deep(g, 2);
        SignBlockEntity sign = (SignBlockEntity) level.m_7702_(signPos);
        assertEquals("Dev i know", sign.frontLine(1).getString() + " " + sign.frontLine(2).getString());
        deep(g, 3);
        assertTrue(((ChestBlockEntity) level.m_7702_(chestPos)).m_8020_(0).m_41720_() == ModItems.TORN_NOTE.get());
        deep(g, 4);
        assertTrue(poppies(g) > 0, "a trail of flowers");
        deep(g, 5);
        // Sanity is first read here. It then falls to 82 after the count and to 70 after event 7,
        // costs of 10 and then 12.
        assertTrue(level.m_46471_() && sanity(g) == 92f, "the wrong sky");
        // Twenty-one lives makes the count say "21." and then its closing line.
        put(g, "lives_taken", 21);
        deep(g, 6);
        assertTrue(said(g, "§4§o21.§r") && lastMessage(g).equals("§4§othat is a lot.§r") && sanity(g) == 82f, "the count");
        deep(g, 7);
        assertTrue(sheep.m_21573_().m_26571_(), "the sheep stopped");
        assertTrue(sheep.m_20154_().m_82526_(new Vec3(-1, 0, -1).m_82541_()) > 0.99, "and turned to the player");
        assertEquals(70f, sanity(g));
    }

    /** Runs out the extended-event timer with a seed that draws event k (and, for the shuffle, two different slots). */
    static void ext(TestGame g, int k) {
        // The timer is set low so the next check runs it out.
        put(g, "ext_event_timer", 40);
        seed(ExtendedHorrorEvents.class, "random", seedWhere(r -> {
            // Replays a draw the handler makes before it picks the event, so the nextInt(6) that
            // follows is the one that chooses.
            r.nextInt(12000);
            // For the hotbar shuffle, the seed must also draw two different slots out of nine, so
            // a real swap is made.
            return r.nextInt(6) == k && (k != 5 || r.nextInt(9) != r.nextInt(9));
        }));
        checks(g, 1);
    }

    @Test
    void extendedEventsBendTimeChatAndTheHotbar() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        // Slots 0 to 8 hold stacks of 1 to 9 items, so any moved slot shows a count that differs
        // from its index plus one.
        for (int i = 0; i < 9; i++) g.player.m_150109_().m_6836_(i, new ItemStack(Items.f_42500_, i + 1));
        level.m_8615_(1000);
        ext(g, 0);
        // The time goes from 1000 to 1600, 600 ticks, which is 30 seconds.
        assertEquals(1600, level.m_46468_(), "time skips 30 seconds");
        ext(g, 2);
        assertEquals(18000, level.m_46468_(), "the lights flicker");
        // One more check puts the time back to 1600 after the flicker.
        checks(g, 1);
        assertEquals(1600, level.m_46468_(), "and come back");
        ext(g, 1);
        // The lookahead makes the name exactly four characters, holding D, e and v in order plus
        // one more character.
        assertTrue(said(g, "§7<(?=.{4}>).?D.?e.?v.?> .+§r"), "a line under a name one letter off");
        ext(g, 4);
        assertTrue(said(g, "§5§oDev\\.\\.\\.§r"));
        ext(g, 3);
        assertTrue(level.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.f_12442_
                && Math.hypot(s.x() - 0.5, s.z() - 0.5) >= 4 && Math.hypot(s.x() - 0.5, s.z() - 0.5) <= 8), "a block sound nearby");
        ext(g, 5);
        int moved = 0;
        for (int i = 0; i < 9; i++) if (g.player.m_150109_().m_8020_(i).m_41613_() != i + 1) moved++;
        assertEquals(2, moved, "two hotbar slots swapped");
    }

    @Test
    void eachOneShotEventPlaysOnceAndSoonerForTheGuiltyAndShaken() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        CompoundTag data = g.player.getPersistentData();
        // Seed 1 fixes which one-shot event each firing draws.
        seed(RandomEventScheduler.class, "random", 1);
        for (int i = 0; i < 5; i++) {
            put(g, "event_timer", 1);
            checks(g, 1);
            // At the calm default the wait after each firing is drawn from 3600 to 5999 ticks.
            assertTrue(data.m_128451_("syberia_event_timer") >= 3600 && data.m_128451_("syberia_event_timer") < 6000);
        }
        put(g, "lives_taken", 10);
        // Ten lives taken together with zero sanity is the guilty and shaken case.
        g.player.getCapability(SanityCapability.SANITY).ifPresent(x -> x.setSanity(0f));
        put(g, "event_timer", 1);
        checks(g, 1);
        // A quarter of the calm range is 900 to 1499, so every such wait is under 1600.
        assertTrue(data.m_128451_("syberia_event_timer") < 1600, "a quarter of the wait");
        // Five firings in the loop and one here: each of the six checks below must appear exactly
        // once.
        assertEquals(1, count(ModSounds.WHISPER.get(), 1.5f, 0.5f, level), "distant wail");
        assertEquals(1, count(SoundEvents.f_12450_, 0.8f, 0.7f, level), "footsteps");
        assertEquals(1, count(SoundEvents.f_12626_, 1.2f, 0.6f, level), "door slam");
        assertEquals(1, count(ModSounds.WHISPER.get(), 0.6f, 1.0f, level), "whispered name");
        assertEquals(1, count(ModSounds.HEARTBEAT.get(), 0.7f, 1.0f, level), "heartbeat");
        assertTrue(said(g, "§7§osomething closed.§r"));
    }

    @Test
    void paralysisHoldsThePlayerWhileHimWalksIn() throws ReflectiveOperationException {
        TestGame g = game();
        g.run("syberia event paralysis");
        // Run with nothing nearby, the command gives an error message and does not freeze the
        // player.
        assertEquals("§cNo Corrupted Player within 60 blocks.§r", lastMessage(g));
        CorruptedPlayerEntity him = ModEntities.CORRUPTED_PLAYER.get().m_20615_(g.overworld());
        // HIM stands 40 blocks toward positive z from the player at (0.5, 0.5).
        him.m_6034_(0.5, 64, 40.5);
        g.overworld().m_7967_(him);
        Field timer = ParalysisFreezeEvent.class.getDeclaredField("triggerTimer");
        timer.setAccessible(true);
        // Sets the static trigger timer so the very next server tick fires the freeze.
        timer.setInt(null, 1);
        g.server.tick();
        assertTrue(said(g, "§8§oyou can't move.§r"), "looking at HIM when the timer runs out");
        // Velocity is set right before a tick; if it comes back zero, the freeze held the player.
        g.player.m_20334_(0.3, 0.4, 0);
        g.server.tick();
        assertEquals(Vec3.f_82478_, g.player.m_20184_(), "held in place");
        g.tick(20);
        // Twenty ticks move HIM from 40.5 to 37.5, three blocks in one second.
        assertEquals(37.5, him.m_20189_(), 0.01, "HIM walks in, three blocks a second");
        // Capped at 600 ticks, so a HIM that never arrives fails the assertion and does not hang
        // the test.
        for (int i = 0; i < 600 && !him.m_213877_(); i++) g.server.tick();
        // The player ends between z 10 and 13.5, near where HIM was removed, not at z 0.5.
        assertTrue(him.m_213877_() && g.player.m_20189_() > 10 && g.player.m_20189_() < 13.5, "the player stands where HIM was");
        assertTrue(said(g, "§8§oyou blink. it's gone. you're where it was.§r"));
    }

    @Test
    void paralysisHoldsOnlyThePlayerItStartedFor() {
        TestGame g = game();
        ServerPlayer other = g.server.joinPlayer("Other");
        // The other player stands 5 blocks beyond HIM, on the far side from the held player.
        other.m_6034_(0.5, 64, 45.5);
        CorruptedPlayerEntity him = ModEntities.CORRUPTED_PLAYER.get().m_20615_(g.overworld());
        him.m_6034_(0.5, 64, 40.5);
        g.overworld().m_7967_(him);
        g.run("syberia event paralysis");
        g.tick(40);
        assertTrue(!him.m_213877_() && other.m_20189_() == 45.5, "the other player is left alone");
        // Forty ticks move HIM from 40.5 to 34.5, the same three blocks a second, heading toward
        // the held player.
        assertEquals(34.5, him.m_20189_(), 0.01, "HIM walks in on the held player, at its own pace");
        him.m_146870_();
        g.server.tick();
    }
}
