package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Earns the player grace back while they carry sin, through three rate-limited sources:
 *
 * <ul>
 *   <li><b>Bury a kill's site</b> ({@link #GRACE_BURIAL} points each, up to {@link #BURIED_PER_DAY}
 *   a day): the last {@link #MAX_SITES} passive kill sites are remembered; right-clicking a block
 *   with a flower within 6 blocks of one removes that site and counts.</li>
 *   <li><b>Breed animals</b> ({@link #GRACE_BRED} point each, up to {@link #BRED_PER_DAY} a day).</li>
 *   <li><b>A day without passive kills</b> pays {@link #GRACE_BLOODLESS} points.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class Repentance {

    private Repentance() {}

    private static final String NBT_SITES      = "syberia_kill_sites";
    private static final String NBT_DAY        = "syberia_penance_day";
    private static final String NBT_DAY_KILLS  = "syberia_penance_day_kills";
    private static final String NBT_DAY_BRED   = "syberia_penance_day_bred";
    private static final String NBT_DAY_BURIED = "syberia_penance_day_buried";

    /**
     * Holds 24 sites; the oldest is dropped when a 25th kill arrives.
     */
    private static final int MAX_SITES = 24;

    /** How close to a remembered kill a planted flower must be to re-bury it. */
    private static final double BURIAL_RANGE_SQ = 6.0 * 6.0;

    private static final int BRED_PER_DAY = 3;
    private static final int BURIED_PER_DAY = 2;

    private static final int GRACE_BURIAL = 2;
    private static final int GRACE_BRED = 1;
    private static final int GRACE_BLOODLESS = 3;

    /**
     * Remember where a passive mob was killed. Only ever the last {@link #MAX_SITES} of these
     * survive.
     */
    public static void onPassiveKill(ServerPlayer player, BlockPos where) {
        CompoundTag data = player.getPersistentData();
        // Counts toward the bloodless check even if the player has no sin.
        data.m_128405_(NBT_DAY_KILLS, data.m_128451_(NBT_DAY_KILLS) + 1);

        long[] sites = data.m_128467_(NBT_SITES);
        // Keeps the newest MAX_SITES - 1 entries (the tail); e.g. 24 stored keeps sites 1 to 23
        // and appends the new one at index 23.
        int keep = Math.min(sites.length, MAX_SITES - 1); // leave room for the new one
        long[] next = new long[keep + 1];
        System.arraycopy(sites, sites.length - keep, next, 0, keep);
        next[keep] = where.m_121878_();
        data.m_128388_(NBT_SITES, next);
    }

    /** Breeding animals while carrying sin earns a little grace. */
    @SubscribeEvent
    public static void onBred(BabyEntitySpawnEvent event) {
        if (!(event.getCausedByPlayer() instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        // Breeding earns nothing while sin is 0, and does not use up the daily count.
        if (Judgement.sin(player) == 0) return;

        CompoundTag data = player.getPersistentData();
        if (data.m_128451_(NBT_DAY_BRED) >= BRED_PER_DAY) return;

        data.m_128405_(NBT_DAY_BRED, data.m_128451_(NBT_DAY_BRED) + 1);
        Judgement.addGrace(player, GRACE_BRED, "you gave one back");
    }

    /** Burying a kill: planting a flower where one died. */
    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickBlock event) {
        // Only the main hand counts, so one click is not processed twice.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        if (!isFlower(event.getItemStack())) return;
        if (Judgement.sin(player) == 0) return;

        CompoundTag data = player.getPersistentData();
        if (data.m_128451_(NBT_DAY_BURIED) >= BURIED_PER_DAY) return;

        long[] sites = data.m_128467_(NBT_SITES);
        if (sites.length == 0) return;

        BlockPos placed = event.getPos();
        int found = -1;
        for (int i = 0; i < sites.length; i++) {
            // First matching site in storage order, which is the oldest within range.
            if (BlockPos.m_122022_(sites[i]).m_123331_(placed) <= BURIAL_RANGE_SQ) { found = i; break; }
        }
        if (found < 0) return;

        // forget the buried site, so it cannot be "buried" again
        long[] next = new long[sites.length - 1];
        // Copies around the found index to drop it while keeping the rest in order.
        System.arraycopy(sites, 0, next, 0, found);
        System.arraycopy(sites, found + 1, next, found, sites.length - found - 1);
        data.m_128388_(NBT_SITES, next);
        data.m_128405_(NBT_DAY_BURIED, data.m_128451_(NBT_DAY_BURIED) + 1);

        level.m_5594_(null, placed, ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.35f, 1.4f);
        level.m_8767_(ParticleTypes.f_123810_, placed.m_123341_() + 0.5, placed.m_123342_() + 1.0, placed.m_123343_() + 0.5,
                6, 0.25, 0.35, 0.25, 0.01);

        Judgement.addGrace(player, GRACE_BURIAL, "you buried one of them");
    }

    /** {@link #GRACE_BLOODLESS} for each day that passed without a passive kill. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;
        // Day rollover is seen at most 5 seconds late.
        if (player.f_19797_ % 100 != 0) return;

        CompoundTag data = player.getPersistentData();
        int day = (int) Judgement.day(player);
        // First check only records the day; no bloodless reward for the day already under way.
        if (!data.m_128441_(NBT_DAY)) { data.m_128405_(NBT_DAY, day); return; }
        // A jump of several days still pays GRACE_BLOODLESS once, not per day.
        if (day <= data.m_128451_(NBT_DAY)) return;

        // Read before the counters are reset below.
        boolean bloodless = data.m_128451_(NBT_DAY_KILLS) == 0;
        boolean owes = Judgement.sin(player) > 0;
        data.m_128405_(NBT_DAY, day);
        data.m_128405_(NBT_DAY_KILLS, 0);
        data.m_128405_(NBT_DAY_BRED, 0);
        data.m_128405_(NBT_DAY_BURIED, 0);

        if (bloodless && owes) Judgement.addGrace(player, GRACE_BLOODLESS, "a day without blood");
    }

    private static boolean isFlower(ItemStack stack) {
        // Any block item whose block is tagged as a flower counts.
        return stack.m_41720_() instanceof BlockItem item && item.m_40614_().m_49966_().m_204336_(BlockTags.f_13041_);
    }

    /** Number of kill sites still remembered for the player. */
    public static int sitesLeft(ServerPlayer player) {
        return player.getPersistentData().m_128467_(NBT_SITES).length;
    }

    /** Removes all penance state from the player. */
    public static void clear(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Also clears NBT_DAY, so the next tick re-seeds it without paying a reward.
        data.m_128473_(NBT_SITES);
        data.m_128473_(NBT_DAY);
        data.m_128473_(NBT_DAY_KILLS);
        data.m_128473_(NBT_DAY_BRED);
        data.m_128473_(NBT_DAY_BURIED);
        SybeRia.LOGGER.info("Cleared penance state for {}.", player.m_7755_().getString());
    }
}
