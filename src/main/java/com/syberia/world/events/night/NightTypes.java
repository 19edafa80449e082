/*
 * Defines the eight night types that the night manager draws from, each an anonymous NightType
 * that keeps its per-player state in persistent data under keys of its own. The manager stores the
 * active id and only then calls onStart, so a type's start can count on being the active night;
 * onTick then runs about once a second while the night window lasts, and onEnd runs once at dawn
 * to report and remove the keys the type wrote. Types differ by weight and minDay, which gate the
 * weighted roll, and ALL fixes both the roll order and the order byId searches.
 */
package com.syberia.world.events.night;

import com.syberia.SybeRia;
import com.syberia.entity.CorruptedPlayerEntity;
import com.syberia.entity.GoredMobEntity;
import com.syberia.network.SybeRiaNetwork;
import com.syberia.registry.ModEntities;
import com.syberia.registry.ModSounds;
import com.syberia.sanity.SanityEventHandler;
import com.syberia.world.events.KillTimerSystem;
import com.syberia.world.events.StalkerSpawnHandler;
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
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * The night roster. Each constant is a complete, self-contained night;
 * state lives in persistent data under its own keys so concurrent facts
 * from different nights never collide.
 */
public final class NightTypes {

    /**
     * Only static constants and lookups live here, so the class is never instantiated.
     */
    private NightTypes() {}

    /**
     * Shared by every type for angles, distances, slot picks and sound chances; it is separate
     * from the manager's own roll generator.
     */
    private static final Random RANDOM = new Random();

    // ─────────────────────────────────────────────────────────────────────────
    //  1. QUOTA — kill as many as the lives taken (1 to 6) within two minutes
    // ─────────────────────────────────────────────────────────────────────────

    public static final NightType QUOTA = new NightType() {
        @Override public String id() { return "quota"; }
        @Override public int weight() { return 8; }
        // The day index is day time divided by 24000, so a minDay of 2 keeps this night out of the
        // first two days (indices 0 and 1).
        @Override public int minDay() { return 2; }

        @Override
        public void onStart(ServerPlayer player) {
            CompoundTag data = player.getPersistentData();
            int lives = data.m_128451_("syberia_lives_taken");
            // Lives taken are clamped into 1 to 6: 0 gives a quota of 1, 4 stays 4, and 9 gives 6.
            int quota = Math.max(1, Math.min(6, lives));
            data.m_128405_("syberia_kill_quota", quota);
            data.m_128405_("syberia_kill_progress", 0);
            // Starts the timer at 2400; counting it down and checking progress against the quota
            // happen outside these types.
            data.m_128405_("syberia_kill_timer", 2400);
            player.m_213846_(Component.m_237113_(
                    "§c§lLives Taken: " + lives + "§r"));
            player.m_213846_(Component.m_237113_(
                    "§c§oKill " + quota + " in two minutes. Or else.§r"));
        }

        @Override
        public void onEnd(ServerPlayer player) {
            CompoundTag data = player.getPersistentData();
            data.m_128473_("syberia_kill_quota");
            data.m_128473_("syberia_kill_progress");
            data.m_128473_("syberia_kill_timer");
            // Called after the three keys are removed, so whatever it reads already sees the quota
            // cleared.
            KillTimerSystem.sendHud(player);
        }
    };

    // ─────────────────────────────────────────────────────────────────────────
    //  2. VIGIL — darkness drains sanity and, if it lasts, brings a jumpscare
    // ─────────────────────────────────────────────────────────────────────────

    public static final NightType VIGIL = new NightType() {
        @Override public String id() { return "vigil"; }

        @Override
        public void onStart(ServerPlayer player) {
            player.getPersistentData().m_128405_("syberia_vigil_dark", 0);
            player.m_213846_(Component.m_237113_("§7§ostay where it is bright.§r"));
        }

        @Override
        public void onTick(ServerPlayer player) {
            CompoundTag data = player.getPersistentData();
            int light = player.m_9236_().m_46803_(player.m_20183_());
            int dark = data.m_128451_("syberia_vigil_dark");
            // A light level of 8 or more counts as bright; each bright second takes 2 off the dark
            // counter, floored at 0, so progress toward the scare falls off gradually rather than
            // resetting. For example, 30 drops to 28.
            if (light >= 8) {
                if (dark > 0) data.m_128405_("syberia_vigil_dark", Math.max(0, dark - 2));
                return;
            }
            // Each dark second adds one, and dark is at least 1 here, so the modulo check below
            // never fires at zero.
            dark++;
            data.m_128405_("syberia_vigil_dark", dark);
            // Every tenth dark second drains 8 sanity and plays a heartbeat whose volume grows
            // with dark: 10 gives 0.5, 20 gives 0.7, 30 gives 0.9, and 40 would give 1.1 but is
            // capped at 1.0.
            if (dark % 10 == 0) {
                SanityEventHandler.drainSanityFromSource(player, 8.0F);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.HEARTBEAT.get(), SoundSource.AMBIENT,
                        Math.min(1.0F, 0.3F + dark * 0.02F), 1.0F);
            }
            // After the 40-second beat, five more dark seconds reach 45. The counter goes back to
            // 0 before the scare, so the count toward the next one starts over instead of
            // repeating every second.
            if (dark >= 45) {
                data.m_128405_("syberia_vigil_dark", 0);
                SybeRiaNetwork.sendJumpscare(player, 25);
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.JUMPSCARE_STINGER.get(), SoundSource.HOSTILE, 1.0F, 1.0F);
                SanityEventHandler.drainSanityFromSource(player, 25.0F);
                StalkerSpawnHandler.forceSpawn(player);
            }
        }

        @Override
        public void onEnd(ServerPlayer player) {
            player.getPersistentData().m_128473_("syberia_vigil_dark");
        }
    };

    // ─────────────────────────────────────────────────────────────────────────
    //  3. VISITOR — a corrupted player spawns nearby and targets the player
    // ─────────────────────────────────────────────────────────────────────────

    public static final NightType VISITOR = new NightType() {
        @Override public String id() { return "visitor"; }
        @Override public int minDay() { return 1; }

        @Override
        public void onStart(ServerPlayer player) {
            if (!(player.m_9236_() instanceof ServerLevel level)) return;
            // A random spot 20 to 34 blocks away, on the surface
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            // nextInt(15) yields 0 to 14, so the spawn is 20 to 34 blocks out along a random
            // direction.
            int dist = 20 + RANDOM.nextInt(15);
            int x = (int) (player.m_20185_() + Math.cos(angle) * dist);
            int z = (int) (player.m_20189_() + Math.sin(angle) * dist);
            // Height comes from the surface heightmap at the truncated column, and the +0.5 below
            // centres the entity in that block.
            int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            CorruptedPlayerEntity visitor = ModEntities.CORRUPTED_PLAYER.get().m_20615_(level);
            // If the entity cannot be created, the night starts with no spawn and no message.
            if (visitor == null) return;
            visitor.m_7678_(x + 0.5, y, z + 0.5, (float) Math.toDegrees(angle), 0);
            visitor.m_6710_(player);
            level.m_7967_(visitor);
            player.m_213846_(Component.m_237113_(
                    "§8§osomeone came home before you.§r"));
            SybeRia.LOGGER.info("Night [visitor]: corrupted player spawned at {},{},{} for {}",
                    x, y, z, player.m_7755_().getString());
        }
    };

    // ─────────────────────────────────────────────────────────────────────────
    //  4. PROCESSION — a line of gored mobs spawns out in one direction
    // ─────────────────────────────────────────────────────────────────────────

    public static final NightType PROCESSION = new NightType() {
        @Override public String id() { return "procession"; }
        @Override public int minDay() { return 3; }

        @Override
        public void onStart(ServerPlayer player) {
            if (!(player.m_9236_() instanceof ServerLevel level)) return;
            int lives = player.getPersistentData().m_128451_("syberia_lives_taken");
            // The count is lives clamped into 2 to 6: 0 or 1 lives still give 2, and 10 gives 6.
            int count = Math.max(2, Math.min(6, lives));
            double baseAngle = RANDOM.nextDouble() * Math.PI * 2;
            for (int i = 0; i < count; i++) {
                // Mobs are spaced 3 blocks apart along one line: with 6 mobs the distances are 22,
                // 25, 28, 31, 34 and 37.
                int dist = 22 + i * 3;
                int x = (int) (player.m_20185_() + Math.cos(baseAngle) * dist);
                int z = (int) (player.m_20189_() + Math.sin(baseAngle) * dist);
                int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                GoredMobEntity gored = ModEntities.GORED_MOB.get().m_20615_(level);
                if (gored == null) continue;
                // Gored type is drawn from 0 to 2 per mob, so the line can mix types.
                gored.setGoredType(RANDOM.nextInt(3));
                // All share the base angle turned by 180 degrees, so the whole line has one yaw.
                gored.m_7678_(x + 0.5, y, z + 0.5, (float) Math.toDegrees(baseAngle) + 180, 0);
                level.m_7967_(gored);
            }
            player.m_213846_(Component.m_237113_("§4§othey remember the way.§r"));
            SybeRia.LOGGER.info("Night [procession]: {} gored mobs for {}", count,
                    player.m_7755_().getString());
        }
    };

    // ─────────────────────────────────────────────────────────────────────────
    //  5. SILENCE — nearby mobs vanish; too much noise sends the stalker
    // ─────────────────────────────────────────────────────────────────────────

    public static final NightType SILENCE = new NightType() {
        @Override public String id() { return "silence"; }
        @Override public int minDay() { return 2; }

        @Override
        public void onStart(ServerPlayer player) {
            // Resets the noise counter that the manager's block-break hook raises by 3 per block
            // while this night is active.
            player.getPersistentData().m_128405_("syberia_silence_noise", 0);
            player.m_213846_(Component.m_237113_("§8§oit is listening tonight.§r"));
            if (player.m_9236_() instanceof ServerLevel level) {
                // Remove non-animal, non-friendly mobs within 48 blocks
                List<Entity> nearby = level.m_6249_(player,
                        player.m_20191_().m_82400_(48),
                        e -> e instanceof Mob && !(e instanceof Animal));
                // The predicate already keeps animals out; the category check below spares the
                // other mobs whose type category passes it, and every remaining mob in the
                // 48-block box is removed.
                for (Entity e : nearby) {
                    if (e instanceof Mob m && m.m_6095_().m_20674_().m_21609_()) continue;
                    e.m_146870_();
                }
            }
        }

        @Override
        public void onTick(ServerPlayer player) {
            CompoundTag data = player.getPersistentData();
            int noise = data.m_128451_("syberia_silence_noise");
            if (noise <= 0) return;
            // Noise decays by one each second. The trigger tests the value read before this decay:
            // four quick breaks make 12, which is not above 12, so it only decays, while a fifth
            // break makes 15 and sets it off.
            data.m_128405_("syberia_silence_noise", noise - 1);
            if (noise > 12) {
                // Zeroing after the trigger means the punishment fires once per burst of noise
                // rather than on every following second.
                data.m_128405_("syberia_silence_noise", 0);
                // Too much noise: whisper, drain sanity and send the stalker.
                player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                        ModSounds.WHISPER.get(), SoundSource.AMBIENT, 1.4F, 0.5F);
                SanityEventHandler.drainSanityFromSource(player, 15.0F);
                player.m_213846_(Component.m_237113_("§4§oheard you.§r"));
                StalkerSpawnHandler.forceSpawn(player);
            }
        }

        @Override
        public void onEnd(ServerPlayer player) {
            player.getPersistentData().m_128473_("syberia_silence_noise");
        }
    };

    // ─────────────────────────────────────────────────────────────────────────
    //  6. DIGGING — digging sounds all night; a grave's position is told at dawn
    // ─────────────────────────────────────────────────────────────────────────

    public static final NightType DIGGING = new NightType() {
        @Override public String id() { return "digging"; }
        @Override public int minDay() { return 2; }

        @Override
        public void onStart(ServerPlayer player) {
            player.m_213846_(Component.m_237113_("§8§osomething is digging nearby.§r"));
            if (!(player.m_9236_() instanceof ServerLevel level)) return;
            // A grave 30 to 69 blocks away; its position is revealed when the night ends
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            // nextInt(40) gives 30 to 69 blocks. The target keeps the player's current block
            // height, and the generator gets the level's own random source.
            int dist = 30 + RANDOM.nextInt(40);
            BlockPos target = new BlockPos(
                    (int) (player.m_20185_() + Math.cos(angle) * dist),
                    player.m_20183_().m_123342_(),
                    (int) (player.m_20189_() + Math.sin(angle) * dist));
            BlockPos placed = GraveGenerator.generate(level, target, level.f_46441_, player);
            // A null result stores no coordinates, so the dawn message is skipped for this night.
            if (placed != null) {
                player.getPersistentData().m_128405_("syberia_digging_x", placed.m_123341_());
                player.getPersistentData().m_128405_("syberia_digging_z", placed.m_123343_());
            }
        }

        @Override
        public void onTick(ServerPlayer player) {
            // About one second in six, a gravel sound 10 to 24 blocks away
            if (RANDOM.nextInt(6) != 0) return;
            double angle = RANDOM.nextDouble() * Math.PI * 2;
            double dist = 10 + RANDOM.nextDouble() * 14;
            player.m_9236_().m_6263_(null,
                    player.m_20185_() + Math.cos(angle) * dist,
                    player.m_20186_(),
                    player.m_20189_() + Math.sin(angle) * dist,
                    SoundEvents.f_11993_, SoundSource.AMBIENT, 0.9F, 0.7F);
        }

        @Override
        public void onEnd(ServerPlayer player) {
            CompoundTag data = player.getPersistentData();
            // Only the x key is checked, because both keys are written together at start.
            if (data.m_128441_("syberia_digging_x")) {
                player.m_213846_(Component.m_237113_("§8§oit finished. "
                        + data.m_128451_("syberia_digging_x") + ", "
                        + data.m_128451_("syberia_digging_z") + "§r"));
                data.m_128473_("syberia_digging_x");
                data.m_128473_("syberia_digging_z");
            }
        }
    };

    // ─────────────────────────────────────────────────────────────────────────
    //  7. TITHE — the land takes what it wants; count again at dawn
    // ─────────────────────────────────────────────────────────────────────────

    public static final NightType TITHE = new NightType() {
        @Override public String id() { return "tithe"; }
        @Override public int minDay() { return 4; }
        @Override public int weight() { return 6; }

        @Override
        public void onStart(ServerPlayer player) {
            Inventory inv = player.m_150109_();
            List<Integer> filled = new ArrayList<>();
            // Collects every slot the inventory reports that holds a non-empty stack, so each
            // filled slot has an equal chance.
            for (int i = 0; i < inv.m_6643_(); i++) {
                if (!inv.m_8020_(i).m_41619_()) filled.add(i);
            }
            // With nothing to take, no key is written and the dawn message stays silent.
            if (filled.isEmpty()) {
                player.m_213846_(Component.m_237113_("§8§oyou have nothing it wants.§r"));
                return;
            }
            int slot = filled.get(RANDOM.nextInt(filled.size()));
            // The stack is copied before the slot is emptied, so its name can still be read for
            // the record and the log.
            ItemStack taken = inv.m_8020_(slot).m_41777_();
            inv.m_6836_(slot, ItemStack.f_41583_);
            // Pushes the emptied slot out through the player's open menu so the client's view
            // matches.
            player.f_36096_.m_38946_();
            // Only the display name is kept; the item itself is not stored and is not given back
            // at dawn.
            player.getPersistentData().m_128359_("syberia_tithe_item", taken.m_41786_().getString());
            player.m_213846_(Component.m_237113_("§8§oit took something. count again.§r"));
            SybeRia.LOGGER.info("Night [tithe]: took {} from {}", taken, player.m_7755_().getString());
        }

        @Override
        public void onEnd(ServerPlayer player) {
            CompoundTag data = player.getPersistentData();
            if (data.m_128441_("syberia_tithe_item")) {
                // The stored name is lower-cased for the sentence, e.g. "Iron Sword" becomes "it
                // was your iron sword.".
                player.m_213846_(Component.m_237113_("§8§oit was your "
                        + data.m_128461_("syberia_tithe_item").toLowerCase() + ".§r"));
                data.m_128473_("syberia_tithe_item");
            }
        }
    };

    // ─────────────────────────────────────────────────────────────────────────
    //  8. QUIET — nothing happens but an occasional whisper
    // ─────────────────────────────────────────────────────────────────────────

    public static final NightType QUIET = new NightType() {
        @Override public String id() { return "quiet"; }
        @Override public int weight() { return 5; }

        @Override
        public void onStart(ServerPlayer player) {
            player.m_213846_(Component.m_237113_("§8§o...§r"));
        }

        @Override
        public void onTick(ServerPlayer player) {
            // The hollow's presence without an event: a whisper, sometimes
            if (RANDOM.nextInt(400) != 0) return;
            // A one-in-400 draw per call; with the manager's 10000-tick window and one call every
            // 20 ticks, that is about 500 calls a night, or roughly one or two whispers.
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_() + 1, player.m_20189_(),
                    ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.4F, 1.0F);
        }
    };

    /**
     * The weighted roll walks this list in order. With every type unlocked (day 4 on) and none
     * excluded as recent, the weights total 8+10+10+10+10+10+6+5=69; on day 0 only vigil and quiet
     * qualify, so a roll of 0 to 9 gives vigil and 10 to 14 gives quiet.
     */
    public static final List<NightType> ALL = List.of(
            QUOTA, VIGIL, VISITOR, PROCESSION, SILENCE, DIGGING, TITHE, QUIET);

    /** Look a type up by its persistent id. */
    public static NightType byId(String id) {
        // A linear scan over the eight entries; an empty or unknown id matches nothing.
        for (NightType t : ALL) {
            if (t.id().equals(id)) return t;
        }
        // Null tells the manager the stored id is stale, and it clears it.
        return null;
    }

    /** All ids. */
    public static List<String> ids() {
        // Ids come out in the same order as ALL, in a list that cannot be modified.
        return ALL.stream().map(NightType::id).toList();
    }
}
