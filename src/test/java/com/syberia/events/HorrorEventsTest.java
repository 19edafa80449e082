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

import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.Level.PlayedSound;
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
        TestGame g = new TestGame();
        CompoundTag d = g.player.getPersistentData();
        for (String k : new String[] {"syberia_deep_timer", "syberia_ext_event_timer", "syberia_sign_timer", "syberia_event_timer"}) {
            d.m_128405_(k, 1 << 30);
        }
        return g;
    }

    /** Posts n end-of-tick events for the player at a tick count every check interval divides: n checks of each handler. */
    static void checks(TestGame g, int n) {
        g.player.f_19797_ = 1200;
        for (int i = 0; i < n; i++) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, g.player));
    }

    static long count(ServerLevel level, SoundEvent sound, float volume, float pitch) {
        return level.sounds.stream().filter(s -> s.sound() == sound && s.volume() == volume && s.pitch() == pitch).count();
    }

    static <T extends Entity> List<T> near(TestGame g, Class<T> cls, double r) {
        return g.player.m_9236_().m_45976_(cls, g.player.m_20191_().m_82400_(r));
    }

    static void seed(Class<?> owner, String field, long seed) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            ((Random) f.get(null)).setSeed(seed);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The first seed whose Random passes the test (the draws the code will make). */
    static long seedWhere(Predicate<Random> draws) {
        for (long s = 0; ; s++) if (draws.test(new Random(s))) return s;
    }

    @Test
    void dreadGrowsWithTheJudgementTier() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        checks(g, 600);
        assertEquals(0, count(level, ModSounds.WHISPER.get(), 0.4f, 0.5f), "tier 0: no dread at all");

        g.player.getPersistentData().m_128405_("syberia_passive_kills", 1);
        checks(g, 600);
        assertTrue(count(level, ModSounds.WHISPER.get(), 0.4f, 0.5f) > 0, "tier 1 whispers");
        assertEquals(0, count(level, ModSounds.HEARTBEAT.get(), 0.5f, 0.6f), "tier 1: no heartbeat yet");
        assertFalse(g.player.m_21023_(MobEffects.f_216964_));

        g.player.getPersistentData().m_128405_("syberia_passive_kills", 40);
        checks(g, 3000);
        assertTrue(count(level, ModSounds.HEARTBEAT.get(), 0.5f, 0.6f) > 0, "tier 4 heartbeat");
        assertTrue(g.player.m_21023_(MobEffects.f_216964_), "tier 4 darkness");
        assertFalse(near(g, StalkerEntity.class, 90).isEmpty(), "tier 4 sends a Stalker, even by day");
    }

    @Test
    void theOverworldIsUnwelcomeAndMoreSoWithTier() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        Sheep sheep = EntityType.f_20520_.m_20615_(level);
        sheep.m_6034_(5, 64, 5);
        level.m_7967_(sheep);
        List<SoundEvent> far = List.of(SoundEvents.f_12630_, SoundEvents.f_11993_, SoundEvents.f_12450_,
                SoundEvents.f_12626_, SoundEvents.f_11747_, SoundEvents.f_12024_);
        Predicate<PlayedSound> distant = s -> far.contains(s.sound())
                && Math.hypot(s.x() - g.player.m_20185_(), s.z() - g.player.m_20189_()) >= 13.9;

        checks(g, 1000);
        long calm = level.sounds.stream().filter(distant).count();
        assertTrue(calm > 0, "distant noises at tier 0");
        assertTrue(sheep.m_20067_(), "the animals went quiet");

        level.sounds.clear();
        g.player.getPersistentData().m_128405_("syberia_passive_kills", 40);
        checks(g, 1000);
        assertTrue(level.sounds.stream().filter(distant).count() > calm, "tier 4 presses the odds");

        ServerLevel memory = g.server.m_129880_(MemoryDimensions.MEMORY_KEY);
        g.player.m_8999_(memory, 0.5, 70, 0.5, 0, 0);
        checks(g, 400);
        assertEquals(0, memory.sounds.stream().filter(distant).count(), "Overworld only");
    }

    @Test
    void theUnknownRollsOnceANightByTierAndFreelyInTheMemory() {
        TestGame g = game();
        g.run("syberia night quiet");
        int calm = nightsWithAnUnknown(g, 150), judged;
        g.player.getPersistentData().m_128405_("syberia_passive_kills", 40);
        judged = nightsWithAnUnknown(g, 150);
        assertTrue(calm > 8 && calm < judged && judged < 85, calm + " nights in 150 at tier 0 (18%), " + judged + " at tier 4 (38%)");

        ServerLevel memory = g.server.m_129880_(MemoryDimensions.MEMORY_KEY);
        g.player.m_8999_(memory, 0.5, 70, 0.5, 0, 0);
        checks(g, 3000);
        assertEquals(1, near(g, TheUnknownEntity.class, 200).size(), "one in the memory, never two at once");
    }

    /** Runs n nights of three checks each (and a day check between); counts nights an Unknown came, sending it off. */
    static int nightsWithAnUnknown(TestGame g, int nights) {
        int seen = 0;
        for (int i = 0; i < nights; i++) {
            g.overworld().m_8615_(14000);
            checks(g, 3);
            List<TheUnknownEntity> found = near(g, TheUnknownEntity.class, 200);
            assertTrue(found.size() <= 1);
            for (TheUnknownEntity u : found) {
                assertTrue(Math.hypot(u.m_20185_() - g.player.m_20185_(), u.m_20189_() - g.player.m_20189_()) >= 39, "far off");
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
        g.player.getPersistentData().m_128405_("syberia_lives_taken", 200);
        BlockPos home = new BlockPos(100, 64, 100);
        g.player.m_9158_(Level.f_46428_, home, 0, true, false);
        checks(g, 40);
        List<StalkerEntity> stalkers = near(g, StalkerEntity.class, 90);
        assertEquals(1, stalkers.size(), "one Stalker a night");
        double d = Math.hypot(stalkers.get(0).m_20185_(), stalkers.get(0).m_20189_());
        assertTrue(d >= 39 && d < 81, "40 to 79 blocks out: " + d);

        g.overworld().m_8615_(1000);
        checks(g, 1);
        g.overworld().m_8615_(14000);
        checks(g, 40);
        assertEquals(2, near(g, StalkerEntity.class, 90).size(), "the day rearms it");

        seed(RegretNightSpawner.class, "random", 7);
        int nights = 30;
        for (int i = 0; i < nights; i++) {
            g.overworld().m_8615_(1000);
            checks(g, 1);
            g.overworld().m_8615_(14000);
            checks(g, 3);
        }
        List<PngChaserEntity> regrets = g.overworld().m_45976_(PngChaserEntity.class, g.player.m_20191_().m_82400_(300));
        assertTrue(regrets.size() > 5 && regrets.size() < nights, regrets.size() + " Regrets in " + nights + " nights");
        for (PngChaserEntity r : regrets) {
            assertEquals(50, Math.hypot(r.m_20185_() - 100.5, r.m_20189_() - 100.5), 1.5, "50 blocks from home");
            assertTrue(r.m_21532_());
        }
    }

    static float sanity(TestGame g) {
        float[] v = {Float.NaN};
        g.player.getCapability(SanityCapability.SANITY).ifPresent(x -> v[0] = x.getSanity());
        return v[0];
    }

    /** Whether any chat line the player got matches the pattern. */
    static boolean said(TestGame g, String regex) {
        return g.player.messages.stream().anyMatch(m -> m.getString().matches(regex));
    }

    static String lastMessage(TestGame g) {
        return g.player.messages.get(g.player.messages.size() - 1).getString();
    }

    /** Fires deep event k (by its place in the pool) through the command. */
    static void deep(TestGame g, int k) {
        seed(DeepHorrorEvents.class, "RANDOM", seedWhere(r -> r.nextInt(8) == k));
        g.run("syberia event deep_event");
    }

    static long poppies(TestGame g) {
        long n = 0;
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(-25, 60, -25), new BlockPos(25, 70, 25))) {
            if (g.overworld().m_8055_(p).m_60713_(Blocks.f_50112_)) n++;
        }
        return n;
    }

    @Test
    void eachDeepEventActsOnWhatIsNear() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        BlockPos stone = new BlockPos(3, 64, 3), signPos = new BlockPos(-3, 64, 2), chestPos = new BlockPos(2, 64, -3);
        level.m_46597_(stone, Blocks.f_50652_.m_49966_());
        level.m_46597_(signPos, Blocks.f_50095_.m_49966_());
        level.m_46597_(chestPos, Blocks.f_50087_.m_49966_());
        Sheep sheep = EntityType.f_20520_.m_20615_(level);
        sheep.m_6034_(8.5, 64, 8.5);
        level.m_7967_(sheep);
        sheep.m_21573_().m_26519_(20, 64, 20, 1);

        deep(g, 0);
        CorruptedPlayerEntity him = near(g, CorruptedPlayerEntity.class, 20).get(0);
        assertTrue(him.m_20189_() < -7, "the doubling stands behind");
        assertEquals(g.player, him.m_5448_());
        deep(g, 1);
        BlockState replaced = level.m_8055_(stone);
        assertTrue(replaced.m_60713_(ModBlocks.BLOODSTONE.get()) || replaced.m_60713_(ModBlocks.DRIED_FLESH.get()));
        deep(g, 2);
        SignBlockEntity sign = (SignBlockEntity) level.m_7702_(signPos);
        assertEquals("Dev", sign.frontLine(1).getString());
        assertEquals("i know", sign.frontLine(2).getString());
        deep(g, 3);
        assertTrue(((ChestBlockEntity) level.m_7702_(chestPos)).m_8020_(0).m_41720_() == ModItems.TORN_NOTE.get());
        deep(g, 4);
        assertTrue(poppies(g) > 0, "a trail of flowers");
        deep(g, 5);
        assertTrue(level.m_46471_(), "the wrong sky");
        assertEquals(92f, sanity(g));
        deep(g, 6);
        assertEquals("§4§o0.§r", lastMessage(g), "the count");
        g.player.getPersistentData().m_128405_("syberia_lives_taken", 21);
        deep(g, 6);
        assertEquals("§4§othat is a lot.§r", lastMessage(g));
        assertEquals(82f, sanity(g));
        deep(g, 7);
        assertTrue(sheep.m_21573_().m_26571_(), "the sheep stopped");
        assertTrue(sheep.m_20154_().m_82526_(new Vec3(-1, 0, -1).m_82541_()) > 0.99, "and turned to the player");
        assertEquals(70f, sanity(g));
    }

    @Test
    void withNothingNearDeepEventsFallBack() {
        TestGame g = game();
        deep(g, 1);
        assertEquals("§4§o0.§r", lastMessage(g), "no block to replace: the count");
        g.player.messages.clear();
        deep(g, 7);
        assertEquals("§4§o0.§r", lastMessage(g), "no animals: the count");
        deep(g, 3);
        assertTrue(poppies(g) > 0, "no chest: the trail");
        deep(g, 2);
        assertEquals(1, StructuresTest.signs(g).size(), "no sign: a wandering sign");
    }

    @Test
    void extendedEventsBendTimeChatAndTheHotbar() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        for (int i = 0; i < 9; i++) g.player.m_150109_().m_6836_(i, new ItemStack(Items.f_42500_, i + 1));
        level.m_8615_(1000);
        ext(g, 0);
        assertEquals(1600, level.m_46468_(), "time skips 30 seconds");
        ext(g, 1);
        assertTrue(said(g, "§7<(?=.{4}>).?D.?e.?v.?> .+§r"), "a message under a name one letter off");
        ext(g, 2);
        assertEquals(18000, level.m_46468_(), "the lights flicker");
        checks(g, 1);
        assertEquals(1600, level.m_46468_(), "and come back");
        ext(g, 3);
        PlayedSound s = level.sounds.stream().filter(x -> x.sound() == SoundEvents.f_12442_).findFirst().orElseThrow();
        double d = Math.hypot(s.x() - g.player.m_20185_(), s.z() - g.player.m_20189_());
        assertTrue(d >= 4 && d <= 8, "a block sound from empty space");
        ext(g, 4);
        assertTrue(said(g, "§5§oDev\\.\\.\\.§r"));
        ext(g, 5);
        int moved = 0, sum = 0;
        for (int i = 0; i < 9; i++) {
            int c = g.player.m_150109_().m_8020_(i).m_41613_();
            if (c != i + 1) moved++;
            sum += c;
        }
        assertEquals(2, moved, "two hotbar slots swapped");
        assertEquals(45, sum);
    }

    /** Runs out the extended-event timer with a seed that draws event k (and, for the shuffle, two different slots). */
    static void ext(TestGame g, int k) {
        g.player.getPersistentData().m_128405_("syberia_ext_event_timer", 40);
        seed(ExtendedHorrorEvents.class, "random", seedWhere(r -> {
            r.nextInt(12000);
            return r.nextInt(6) == k && (k != 5 || r.nextInt(9) != r.nextInt(9));
        }));
        checks(g, 1);
    }

    @Test
    void eachOneShotEventPlaysOnceAndSoonerForTheGuiltyAndShaken() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        CompoundTag data = g.player.getPersistentData();
        seed(RandomEventScheduler.class, "random", 1);
        for (int i = 0; i < 5; i++) {
            data.m_128405_("syberia_event_timer", 1);
            checks(g, 1);
            assertTrue(data.m_128451_("syberia_event_timer") >= 3600 && data.m_128451_("syberia_event_timer") < 6000);
        }
        data.m_128405_("syberia_lives_taken", 10);
        g.player.getCapability(SanityCapability.SANITY).ifPresent(x -> x.setSanity(0f));
        data.m_128405_("syberia_event_timer", 1);
        checks(g, 1);
        assertEquals(1, count(level, ModSounds.WHISPER.get(), 1.5f, 0.5f), "distant wail");
        assertEquals(1, count(level, SoundEvents.f_12450_, 0.8f, 0.7f), "footsteps");
        assertEquals(1, count(level, SoundEvents.f_12626_, 1.2f, 0.6f), "door slam");
        assertEquals(1, count(level, ModSounds.WHISPER.get(), 0.6f, 1.0f), "whispered name");
        assertEquals(1, count(level, ModSounds.HEARTBEAT.get(), 0.7f, 1.0f), "heartbeat");
        assertEquals(1, g.player.messages.stream().filter(m -> m.getString().contains("something closed.")).count());
        assertTrue(data.m_128451_("syberia_event_timer") < 1600, "a quarter of the wait");
    }

    @Test
    void paralysisHoldsThePlayerWhileHimWalksIn() throws ReflectiveOperationException {
        TestGame g = game();
        g.run("syberia event paralysis");
        assertEquals("§cNo Corrupted Player within 60 blocks.§r", lastMessage(g));

        CorruptedPlayerEntity him = ModEntities.CORRUPTED_PLAYER.get().m_20615_(g.overworld());
        him.m_6034_(0.5, 64, 40.5);
        g.overworld().m_7967_(him);
        Field timer = ParalysisFreezeEvent.class.getDeclaredField("triggerTimer");
        timer.setAccessible(true);
        timer.setInt(null, 1);
        g.server.tick();
        assertTrue(said(g, "§8§oyou can't move.§r"), "looking at HIM when the timer runs out");
        g.player.m_20334_(0.3, 0.4, 0);
        g.server.tick();
        assertEquals(Vec3.f_82478_, g.player.m_20184_(), "held in place");
        g.tick(20);
        assertEquals(37.5, him.m_20189_(), 0.01, "HIM walks in, three blocks a second");
        for (int i = 0; i < 600 && !him.m_213877_(); i++) g.server.tick();
        assertTrue(him.m_213877_(), "gone");
        assertTrue(g.player.m_20189_() > 10 && g.player.m_20189_() < 13.5, "the player stands where HIM was: " + g.player.m_20189_());
        assertTrue(said(g, "§8§oyou blink. it's gone. you're where it was.§r"));
    }
}
