package com.syberia.world.dim.dream;

import com.syberia.registry.ModSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps players from building their way up out of the dream.
 *
 * Scaffolding is always refused. Any other block with a sturdy top is refused only while the
 * player placing it hangs in the air, so it cannot serve as a rung to climb on. Building from the
 * ground, from water, from a ladder, while flying or while riding is left alone.
 *
 * A refusal cancels the placement and, at most once per interval, says so in the action bar with a
 * whisper.
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DreamBuildLimit {

    /** How long, in ticks, a refusal stands before it speaks again. */
    private static final int REFUSAL_INTERVAL = 40;

    private static final String[] REFUSALS = { "§8§oyour hands will not do it here.§r",
        "§8§othere is no up in a dream.§r", "§8§oyou cannot climb out of this.§r" };

    /** Game time of each player's last refusal, so a held right-click does not flood the action bar. */
    private static final Map<UUID, Long> LAST_REFUSAL = new HashMap<>();

    private DreamBuildLimit() {
    }

    /**
     * Highest priority, so the placement is cancelled before lower-priority listeners act on it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlace(BlockEvent.EntityPlaceEvent event) {
        // Placements by anything other than a server player pass through untouched.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!player.m_9236_().m_46472_().equals(DreamDimensions.DREAM_KEY)) return;

        // Spectators are left alone.
        if (player.m_5833_()) return;

        BlockState placed = event.getPlacedBlock();

        // Scaffolding can be climbed no matter how it is placed. It is refused without exception.
        if (placed.m_60713_(Blocks.f_50616_)) {
            refuse(player, event);
            return;
        }

        // A block without a sturdy top cannot be stood on, so it cannot be a rung.
        if (!placed.m_60783_(event.getLevel(), event.getPos(), Direction.UP)) return;

        // Only a block set while the player hangs in the air can be a rung above the floor.
        if (!offTheGround(player)) return;

        refuse(player, event);
    }

    /** Whether the player hangs in the air with nothing holding him up. */
    private static boolean offTheGround(ServerPlayer player) {
        // Every support must be absent. Any one of them (ground, flight, climbing, riding, water,
        // lava) lets the block through.
        return !player.m_20096_()
            && !player.m_150110_().f_35935_
            && !player.m_6147_()
            && !player.m_20159_()
            && !player.m_20069_()
            && !player.m_20077_();
    }

    private static void refuse(ServerPlayer player, BlockEvent.EntityPlaceEvent event) {
        // The cancel comes before the throttle below, so the block is refused even when no message
        // is shown.
        event.setCanceled(true);

        // Client and server each predict the held block, and can disagree about what was set.
        player.f_36095_.m_150429_();
        player.f_36096_.m_150429_();

        long now = player.m_9236_().m_46467_();
        Long last = LAST_REFUSAL.get(player.m_20148_());
        // The timestamp moves only when a message is shown. A refusal at tick 100 keeps ticks 101
        // to 139 quiet, and tick 140 speaks again, so a held click speaks every 40 ticks.
        if (last != null && now - last < REFUSAL_INTERVAL) return;
        LAST_REFUSAL.put(player.m_20148_(), now);

        player.m_5661_(
            Component.m_237113_(REFUSALS[player.m_217043_().m_188503_(REFUSALS.length)]), true);
        player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.WHISPER.get(),
            SoundSource.AMBIENT, 0.25F, 0.6F);
    }
}
