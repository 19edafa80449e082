package com.syberia.world.dim.dream;

import com.syberia.SybeRia;
import com.syberia.world.dim.hollow.HollowDimensions;
import com.syberia.world.events.LivesTakenTracker;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DreamEventHandler {

    private static final long NIGHT_START_TIME = 13000L;
    private static final float DREAM_CHANCE = 0.50f;
    private static final String DATA_NAME = "syberia_dream";
    private static final String NBT_RETURN_POS = "syberia_dream_return_pos";
    private static final String NBT_RETURN_DIM = "syberia_dream_return_dim";
    private static final String NBT_VIA_BED = "syberia_dream_via_bed";

    /**
     * The overworld's dreaming record, one per WORLD rather than per player. It is saved data, so it is
     * read back from disk and survives server and world restarts.
     */
    public static class Dreamt extends SavedData {
        /** Whether this world's ordinary dream has been spent. */
        boolean used;

        /**
         * Whether this world's owed dream has been spent. A player with enough passive kills is owed one
         * dream regardless of {@link #used}, the time of night or the roll.
         */
        boolean debtUsed;

        static Dreamt load(CompoundTag tag) {
            Dreamt dreamt = new Dreamt();
            dreamt.used = tag.m_128471_("Used");
            dreamt.debtUsed = tag.m_128471_("DebtUsed");
            return dreamt;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128379_("Used", used);
            tag.m_128379_("DebtUsed", debtUsed);
            return tag;
        }
    }

    private static Dreamt record(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(Dreamt::load, Dreamt::new, DATA_NAME);
    }

    /** True once this world's ordinary dream has been spent. */
    public static boolean bedDreamSpent(MinecraftServer server) {
        return record(server).used;
    }

    /** Re-arm both the ordinary and the owed dream for this world. */
    public static void resetBedDream(MinecraftServer server) {
        Dreamt dreamt = record(server);
        dreamt.used = false;
        dreamt.debtUsed = false;
        dreamt.m_77762_();
    }

    @SubscribeEvent
    public static void onSleepInBed(PlayerSleepInBedEvent event) {
        if (event.getEntity().m_9236_().f_46443_) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (player.m_20194_() == null) {
            return;
        }

        // No dreams while sleeping in the Hollow.
        if (player.m_9236_().m_46472_().equals(HollowDimensions.HOLLOW_KEY)) {
            return;
        }

        Dreamt dreamt = record(player.m_20194_());
        long timeOfDay = player.m_9236_().m_46468_() % 24000L;
        // The world's day, so the once-per-day roll follows the world clock.
        long currentDay = player.m_9236_().m_46468_() / 24000L;
        CompoundTag data = player.getPersistentData();

        // A player with 50 or more passive kills is owed a dream: it ignores the night, the daily roll
        // and the ordinary dream's record, but is granted only once per world.
        int passiveKills = LivesTakenTracker.getPassiveKills(player);
        boolean inDebt = passiveKills >= LivesTakenTracker.WAILER_THRESHOLD;
        boolean owed = inDebt && !dreamt.debtUsed;

        // An owed dream skips every check below, so it can fire by day, twice on one day, or after
        // the ordinary dream was spent.
        if (!owed && dreamt.used) {
            SybeRia.LOGGER.debug("Dream skipped for {}: this world has already had its dream.",
                    player.m_7755_().getString());
            return;
        }

        // Only the second half of the day, 13000 to 23999, counts as night here.
        if (!owed && timeOfDay < NIGHT_START_TIME) {
            SybeRia.LOGGER.debug("Dream skipped for {}: not night (t={}).",
                    player.m_7755_().getString(), timeOfDay);
            return;
        }

        // One roll per player per world day: a lost roll is stored below, so sleeping again that
        // day cannot reroll.
        if (!owed && data.m_128441_("syberia_last_dream_day")
                && data.m_128454_("syberia_last_dream_day") == currentDay) {
            SybeRia.LOGGER.debug("Dream skipped for {}: already rolled on day {}.",
                    player.m_7755_().getString(), currentDay);
            return;
        }

        // A roll above 0.50 loses, so about half of the night's first attempts dream.
        if (!owed && player.m_217043_().m_188501_() > DREAM_CHANCE) {
            // The day is stored on a loss as well as a win, which is what makes the cooldown hold.
            data.m_128356_("syberia_last_dream_day", currentDay);
            SybeRia.LOGGER.debug("Dream skipped for {}: lost the roll.", player.m_7755_().getString());
            return;
        }

        // The record is marked dirty after the flag flips so the spent dream is written to disk.
        data.m_128356_("syberia_last_dream_day", currentDay);
        if (owed) {
            dreamt.debtUsed = true;
        } else {
            dreamt.used = true;
        }
        dreamt.m_77762_();

        // Sleep is refused so the player does not lie down in the bed while being moved into the
        // dream.
        event.setResult(Player.BedSleepingProblem.OTHER_PROBLEM);

        SybeRia.LOGGER.info("Sleep dream for {} (day {}, time {}, owed={}, passive kills={}).",
                player.m_7755_().getString(), currentDay, timeOfDay, owed, passiveKills);
        sendToDream(player, event.getPos(), owed, true);
    }

    /** A move begun somewhere other than a bed — no clock is skipped on wakeup. */
    public static boolean sendToDream(ServerPlayer player, BlockPos returnPos, boolean owed) {
        return sendToDream(player, returnPos, owed, false);
    }

    /**
     * A move into the dream. {@code viaBed} marks a SLEEP dream: on waking, the clock of the world the
     * player returns to is advanced to the next morning. Non-bed moves end with no clock skip.
     */
    public static boolean sendToDream(ServerPlayer player, BlockPos returnPos, boolean owed, boolean viaBed) {
        ServerLevel dreamLevel = player.f_8924_.m_129880_(DreamDimensions.DREAM_KEY);
        if (dreamLevel == null) {
            SybeRia.LOGGER.warn("Dream dimension not found!");
            return false;
        }

        // The return data lives on the player, so it follows that player and is read back by
        // wakeUp.
        CompoundTag data = player.getPersistentData();
        data.m_128356_(NBT_RETURN_POS, returnPos.m_121878_());
        data.m_128359_(NBT_RETURN_DIM, player.m_9236_().m_46472_().m_135782_().toString());
        data.m_128379_(NBT_VIA_BED, viaBed);

        // Load the chunk at the origin so its heightmap can be read.
        dreamLevel.m_46865_(new BlockPos(0, 0, 0));

        // The spawn height is the top motion-blocking block at x 0, z 0, and the player lands
        // centred on that block.
        int spawnY = dreamLevel.m_6924_(
                Heightmap.Types.MOTION_BLOCKING,
                0, 0);
        player.m_8999_(dreamLevel, 0.5, spawnY, 0.5, 0f, 0f);

        // The sequence starts after the teleport, because its tick ends the dream as soon as the
        // player is outside the dream level.
        DreamSequenceManager.startDream(player, owed);

        // An owed dream announces itself as the player arrives.
        if (owed) {
            player.m_213846_(Component
                    .m_237113_("§4§oit was always going to be tonight.§r"));
        }

        SybeRia.LOGGER.info("Player {} entered the dream dimension at y={} (owed={}, viaBed={}).",
                player.m_7755_().getString(), spawnY, owed, viaBed);
        return true;
    }

    /** Clear the once-per-day sleep-roll cooldown for one player. */
    public static void clearDreamCooldown(ServerPlayer player) {
        player.getPersistentData().m_128473_("syberia_last_dream_day");
    }

    public static void wakeUp(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Only a sleep-dream advances the clock.
        boolean viaBed = data.m_128471_(NBT_VIA_BED);

        // With no saved return position the player is sent to the overworld at height 100 and the
        // clock is left alone.
        if (!data.m_128441_(NBT_RETURN_POS)) {
            ServerLevel overworld = player.f_8924_.m_129783_();
            player.m_8999_(overworld, 0.5, 100, 0.5, 0f, 0f);
            return;
        }

        long posLong = data.m_128454_(NBT_RETURN_POS);
        String dimStr = data.m_128461_(NBT_RETURN_DIM);

        BlockPos pos = BlockPos.m_122022_(posLong);
        ResourceKey<Level> dimKey = ResourceKey.m_135785_(
                Registries.f_256858_,
                ResourceLocation.m_135820_(dimStr));
        ServerLevel destLevel = player.f_8924_.m_129880_(dimKey);

        // An unknown or unloaded saved dimension falls back to the overworld.
        if (destLevel == null) {
            destLevel = player.f_8924_.m_129783_();
        }

        // The player stands one block above the saved position, which for a bed is its own block.
        player.m_8999_(destLevel,
                pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_());

        // A sleep-dream carries the sleeper to the next morning.
        if (viaBed) {
            // The next 1000 (morning) after now; time 37500 becomes 49000.
            long morning = destLevel.m_46468_() / 24000L * 24000L + 1000L;
            destLevel.m_8615_(morning > destLevel.m_46468_() ? morning : morning + 24000L);
        }

        // Clearing the keys makes a later wakeUp without a new dream take the overworld fallback.
        data.m_128473_(NBT_RETURN_POS);
        data.m_128473_(NBT_RETURN_DIM);
        data.m_128473_(NBT_VIA_BED);

        SybeRia.LOGGER.info("Player {} woke up from the dream (viaBed={}).",
                player.m_7755_().getString(), viaBed);
    }
}
