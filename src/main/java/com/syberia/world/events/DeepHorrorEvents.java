package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.entity.CorruptedPlayerEntity;
import com.syberia.network.SybeRiaNetwork;
import com.syberia.registry.ModBlocks;
import com.syberia.registry.ModEntities;
import com.syberia.registry.ModItems;
import com.syberia.registry.ModSounds;
import com.syberia.sanity.SanityEventHandler;
import com.syberia.world.structure.GraveGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rare, unexplained events aimed at a single player.
 *
 * Each player carries their own timer; when it runs out, one
 * random event fires exactly once. If the event has nothing
 * nearby to act on (no sign, no chest, no animals, no suitable
 * blocks), it falls back to a different event.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DeepHorrorEvents {

    private static final Random RANDOM = new Random();

    // Server-tick range between deep events per player
    // (12 to 25 minutes).
    private static final int MIN_TICKS = 14400;
    private static final int MAX_TICKS = 30000;
    private static final String NBT_TIMER = "syberia_deep_timer";

    private interface Event { void fire(ServerLevel level, ServerPlayer player); }

    private static final Event[] EVENTS = {
        DeepHorrorEvents::theDoubling,
        DeepHorrorEvents::theReplacement,
        DeepHorrorEvents::rewrittenSign,
        DeepHorrorEvents::somethingInTheChest,
        DeepHorrorEvents::theTrail,
        DeepHorrorEvents::theWrongSky,
        DeepHorrorEvents::theCount,
        DeepHorrorEvents::everythingTurns,
    };

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        if (player.m_7500_() || player.m_5833_()) return;

        // Checks run only every 100 player ticks, so the timer is reduced by 100 per check; a
        // 14400-tick delay takes 144 checks.
        if (player.f_19797_ % 100 != 0) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        CompoundTag data = player.getPersistentData();

        if (!data.m_128441_(NBT_TIMER)) {
            // Seeds a first delay of MIN_TICKS up to MAX_TICKS - 1 (nextInt excludes its bound),
            // then returns so no countdown happens on the seeding check.
            data.m_128405_(NBT_TIMER, MIN_TICKS + RANDOM.nextInt(MAX_TICKS - MIN_TICKS));
            return;
        }

        // Timer is stored in the player's persistent data, so the countdown survives between
        // checks without a static map keyed by player.
        int timer = data.m_128451_(NBT_TIMER) - 100;
        data.m_128405_(NBT_TIMER, timer);
        // Firing happens when the timer reaches zero or below; one 100-tick step can overshoot,
        // which is why the test is not equality.
        if (timer > 0) return;

        // Schedule the next event regardless of whether this one fires.
        data.m_128405_(NBT_TIMER, MIN_TICKS + RANDOM.nextInt(MAX_TICKS - MIN_TICKS));

        // The timer is rescheduled before the event runs, so a fallback chain or an event that
        // does nothing still never fires twice in a row.
        fireRandom(level, player);
    }

    /** Pick a random event and fire it. */
    public static void fireRandom(ServerLevel level, ServerPlayer player) {
        // Uniform pick over EVENTS; adding an entry to the array is enough to include it, with no
        // separate count to keep in step.
        EVENTS[RANDOM.nextInt(EVENTS.length)].fire(level, player);
    }

    // ── 1. The Doubling ─────────────────────────────────────────
    // A CorruptedPlayerEntity appears 9 to 14 blocks behind the
    // player, facing them, with the player as its target.
    private static void theDoubling(ServerLevel level, ServerPlayer player) {
        // Adding 90 degrees turns the entity yaw into a math angle, and subtracting cos/sin then
        // lands the spawn behind the player rather than in front.
        double yaw = Math.toRadians(player.m_146908_() + 90.0);
        double dist = 9 + RANDOM.nextDouble() * 5;
        int x = (int) (player.m_20185_() - Math.cos(yaw) * dist);
        int z = (int) (player.m_20189_() - Math.sin(yaw) * dist);
        // Height comes from the heightmap at the target column, so the double stands on the top
        // surface, even if the player is underground.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

        CorruptedPlayerEntity doppelganger = ModEntities.CORRUPTED_PLAYER.get().m_20615_(level);
        // The entity type may fail to create an instance; in that case the event ends quietly with
        // no fallback.
        if (doppelganger == null) return;
        // Standing behind the player, the double faces them with the player's own yaw; x and z get
        // +0.5 to centre it in the block.
        doppelganger.m_7678_(x + 0.5, y, z + 0.5, player.m_146908_(), 0);
        doppelganger.m_6710_(player);
        level.m_7967_(doppelganger);
        SybeRia.LOGGER.info("Deep event [doubling] at {},{},{} for {}",
                x, y, z, player.m_7755_().getString());
    }

    // ── 2. The Replacement ──────────────────────────────────────
    // One common building block within 8 blocks of the player
    // silently becomes bloodstone or dried flesh.
    private static void theReplacement(ServerLevel level, ServerPlayer player) {
        List<BlockPos> candidates = new ArrayList<>();
        BlockPos origin = player.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(
                origin.m_7918_(-8, -3, -8), origin.m_7918_(8, 3, 8))) {
            BlockState state = level.m_8055_(pos);
            if (state.m_60795_()) continue;
            // Only two block tags and two specific blocks are eligible.
            if (state.m_204336_(BlockTags.f_13090_) || state.m_204336_(BlockTags.f_13089_)
                    || state.m_60713_(Blocks.f_50652_) || state.m_60713_(Blocks.f_50222_)) {
                // Positions from the area iterator are mutable and reused, so each kept one is
                // made immutable before storing.
                candidates.add(pos.m_7949_());
            }
        }
        // No eligible block falls back to theCount, which always has something to do.
        if (candidates.isEmpty()) { theCount(level, player); return; }

        BlockPos chosen = candidates.get(RANDOM.nextInt(candidates.size()));
        // Pick a corrupted counterpart.
        BlockState replacement = RANDOM.nextBoolean()
                ? ModBlocks.BLOODSTONE.get().m_49966_()
                : ModBlocks.DRIED_FLESH.get().m_49966_();
        level.m_46597_(chosen, replacement);
        level.m_5594_(null, chosen, SoundEvents.f_12388_,
                SoundSource.BLOCKS, 0.4f, 0.5f);
        SybeRia.LOGGER.info("Deep event [replacement] swapped block at {} for {}",
                chosen, player.m_7755_().getString());
    }

    // ── 3. Rewritten Sign ───────────────────────────────────────
    // The nearest sign within 16 blocks is rewritten to name the
    // player. Without a sign nearby, a wandering sign is placed
    // instead.
    private static void rewrittenSign(ServerLevel level, ServerPlayer player) {
        BlockPos origin = player.m_20183_();
        BlockPos bestSign = null;
        double bestDist = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(
                origin.m_7918_(-16, -6, -16), origin.m_7918_(16, 6, 16))) {
            if (!(level.m_7702_(pos) instanceof SignBlockEntity)) continue;
            // Distance squared is enough for ordering, and skips the square root.
            double d = pos.m_123331_(origin);
            // The position is made immutable because the iterator reuses its BlockPos object.
            if (d < bestDist) { bestDist = d; bestSign = pos.m_7949_(); }
        }
        if (bestSign == null) {
            // Fall back to a wandering sign if no sign exists.
            WanderingSignHandler.placeSignNear(level, player);
            return;
        }
        String name = player.m_7755_().getString();
        GraveGenerator.writeSign(level, bestSign,
                new String[]{ "", name, "i know", ""});
        level.m_5594_(null, bestSign,
                SoundEvents.f_144181_,
                SoundSource.BLOCKS, 0.7f, 0.6f);
        SybeRia.LOGGER.info("Deep event [rewritten sign] at {} for {}", bestSign, name);
    }

    // ── 4. Something In The Chest ───────────────────────────────
    // The first chest found within 12 blocks that has a free slot
    // gets a torn note put into it.
    private static void somethingInTheChest(ServerLevel level, ServerPlayer player) {
        BlockPos origin = player.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(
                origin.m_7918_(-12, -5, -12), origin.m_7918_(12, 5, 12))) {
            if (!(level.m_7702_(pos) instanceof ChestBlockEntity chest)) continue;
            for (int i = 0; i < chest.m_6643_(); i++) {
                if (chest.m_8020_(i).m_41619_()) {
                    chest.m_6836_(i, new ItemStack(ModItems.TORN_NOTE.get()));
                    // Marks the chest changed so the new item is saved with the chunk.
                    chest.m_6596_();
                    level.m_5594_(null, pos,
                            SoundEvents.f_11747_,
                            SoundSource.BLOCKS, 0.5f, 0.7f);
                    SybeRia.LOGGER.info("Deep event [chest note] at {} for {}", pos,
                            player.m_7755_().getString());
                    return;
                }
            }
        }
        // Reached only when every chest in range is full or absent; theTrail may then place
        // nothing, and no further fallback follows.
        theTrail(level, player); // no chest with room nearby → use the trail instead
    }

    // ── 5. The Trail ────────────────────────────────────────────
    // Up to eight flowers appear in a line leading away from the
    // player in a random direction, suggesting something was here.
    private static void theTrail(ServerLevel level, ServerPlayer player) {
        double angle = RANDOM.nextDouble() * Math.PI * 2;
        int placed = 0;
        // Eight steps at 3, 6, ... 24 blocks, so at most eight flowers.
        for (int i = 3; i <= 24; i += 3) {
            int x = (int) (player.m_20185_() + Math.cos(angle) * i);
            int z = (int) (player.m_20189_() + Math.sin(angle) * i);
            BlockPos ground = level.m_5452_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    new BlockPos(x, 0, z));
            // A flower is placed only on an air block above a solid face, so steps over water or
            // leaves are skipped.
            if (level.m_46859_(ground) && level.m_8055_(ground.m_7495_())
                    .m_60804_(level, ground.m_7495_())) {
                level.m_46597_(ground, Blocks.f_50112_.m_49966_());
                placed++;
            }
        }
        if (placed > 0) {
            SybeRia.LOGGER.info("Deep event [trail] laid {} flowers for {}",
                    placed, player.m_7755_().getString());
        }
    }

    // ── 6. The Wrong Sky ────────────────────────────────────────
    // Weather flips to a thunderstorm for 60 seconds, with a
    // thunder sound and a sanity drain.
    private static void theWrongSky(ServerLevel level, ServerPlayer player) {
        // Clear time 0, rain and thunder for 1200 ticks (60 s at 20 ticks per second).
        level.m_8606_(0, 1200, true, true);
        level.m_5594_(null, player.m_20183_(),
                SoundEvents.f_12090_,
                SoundSource.WEATHER, 1.0f, 0.4f);
        SanityEventHandler.drainSanityFromSource(player, 8f);
        SybeRia.LOGGER.info("Deep event [wrong sky] for {}",
                player.m_7755_().getString());
    }

    // ── 7. The Count ────────────────────────────────────────────
    // The whisper sound plays close to the player and they
    // read, in chat, their life count. Past 20 lives there is
    // an extra line and a sanity penalty.
    private static void theCount(ServerLevel level, ServerPlayer player) {
        // A missing key reads as 0, so a player with no recorded lives sees "0.".
        int lives = player.getPersistentData().m_128451_("syberia_lives_taken");
        player.m_213846_(Component.m_237113_(
                "§4§o" + lives + ".§r"));
        level.m_5594_(null, player.m_20183_(), ModSounds.WHISPER.get(),
                SoundSource.AMBIENT, 0.7f, 0.8f);
        if (lives > 20) {
            player.m_213846_(Component.m_237113_("§4§othat is a lot.§r"));
            SanityEventHandler.drainSanityFromSource(player, 10f);
        }
        SybeRia.LOGGER.info("Deep event [count] told {} their {} lives",
                player.m_7755_().getString(), lives);
    }

    // ── 8. Everything Turns ─────────────────────────────────────
    // Every animal within 28 blocks turns to face the player at
    // once and stops moving.
    private static void everythingTurns(ServerLevel level, ServerPlayer player) {
        var mobs = level.m_45976_(Animal.class,
                player.m_20191_().m_82400_(28));
        // With no animals near, theCount is used so the player always gets an event.
        if (mobs.isEmpty()) { theCount(level, player); return; }
        for (var mob : mobs) {
            // Rotate the animal toward the player and halt its navigation.
            double dx = player.m_20185_() - mob.m_20185_();
            double dz = player.m_20189_() - mob.m_20189_();
            // atan2 gives the math angle toward the player; subtracting 90 converts it to entity
            // yaw.
            float yaw = (float)(Math.toDegrees(Math.atan2(dz, dx)) - 90F);
            mob.m_21563_().m_24960_(player, 180f, 180f);
            mob.m_5618_(yaw);
            mob.m_5616_(yaw);
            mob.m_146922_(yaw);
            // Stopping navigation halts the current path; the animal may start moving again on
            // later ticks.
            mob.m_21573_().m_26573_();
        }
        // A low-intensity jumpscare on top.
        SybeRiaNetwork.sendJumpscare(player, 8);
        SanityEventHandler.drainSanityFromSource(player, 12f);
        SybeRia.LOGGER.info("Deep event [everything turns] — {} animals faced {}",
                mobs.size(), player.m_7755_().getString());
    }
}
