package com.syberia.world.events;

import com.syberia.SybeRia;
import com.syberia.entity.CorruptedPlayerEntity;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Paralysis Freeze event:
 * - When the trigger timer runs out and the player is looking at a Corrupted Player
 * within 60 blocks, the player is frozen in place
 * - Corrupted Player walks toward the player
 * - If Corrupted Player gets within 10 blocks, reality breaks:
 * player is teleported to the Corrupted Player's current position, freeze ends
 * - The paralysis lifts if:
 * a) Corrupted Player is killed/despawns
 * b) 30 seconds (600 ticks) pass without Corrupted Player reaching the player
 * - Normal trigger: every 3–8 minutes
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ParalysisFreezeEvent {

    /**
     * These fields are static, so one freeze state and one trigger timer are shared by all players
     * on the server.
     */
    private static final Random random = new Random();

    // Trigger interval: 3–8 minutes in ticks
    private static final int MIN_TRIGGER_TICKS = 3600;  // 3 min
    /**
     * random.nextInt(6000) picks from 0 to 5999, so the first delay runs from 3600 up to 9599
     * ticks.
     */
    private static final int MAX_TRIGGER_TICKS = 9600;  // 8 min

    // Freeze duration: 30 seconds = 600 ticks
    private static final int FREEZE_DURATION = 600;

    /**
     * Only one freeze can run at a time; while it does, only the frozen player's tick goes through
     * tickFreeze.
     */
    private static boolean freezeActive = false;
    private static int freezeTimer = 0;
    private static CorruptedPlayerEntity targetCP = null;
    private static UUID frozenPlayer = null;

    /**
     * The countdown starts when the class loads and is shared, so each player's tick lowers it by
     * 1.
     */
    private static int triggerTimer = MIN_TRIGGER_TICKS + random.nextInt(MAX_TRIGGER_TICKS - MIN_TRIGGER_TICKS);

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        if (player.m_9236_().f_46443_) return;

        if (freezeActive) {
            if (player.m_20148_().equals(frozenPlayer)) tickFreeze(player);
        } else {
            tickNormal(player);
        }
    }

    // -------------------------------------------------------------------------
    // Normal tick — count down to next possible paralysis trigger
    // -------------------------------------------------------------------------

    private static void tickNormal(ServerPlayer player) {
        // With several players online, the shared timer drops once per player per tick and reaches
        // zero sooner.
        triggerTimer--;
        if (triggerTimer > 0) return;

        // Reset for next cycle
        triggerTimer = MIN_TRIGGER_TICKS + random.nextInt(MAX_TRIGGER_TICKS - MIN_TRIGGER_TICKS);

        // Find nearby Corrupted Player
        List<CorruptedPlayerEntity> cps = player.m_9236_().m_45976_(
                CorruptedPlayerEntity.class,
                player.m_20191_().m_82400_(60)
        );
        // When no Corrupted Player is near, the cycle has already been reset, so the next check
        // waits a full new interval.
        if (cps.isEmpty()) return;

        // Check if player is looking at any of them
        for (CorruptedPlayerEntity cp : cps) {
            // Only the first entity the player looks at in list order becomes the target.
            if (isPlayerLookingAt(player, cp)) {
                startFreeze(player, cp);
                return;
            }
        }
    }

    // -------------------------------------------------------------------------
    // Freeze tick
    // -------------------------------------------------------------------------

    private static void tickFreeze(ServerPlayer player) {
        freezeTimer--;

        // Lock position every tick
        player.m_20334_(0, 0, 0);
        player.f_19864_ = true;

        // Cancel any jump input
        player.m_6862_(false);

        // A dead or removed target ends the freeze at once, before any movement.
        if (targetCP == null || !targetCP.m_6084_()) {
            // Threat gone — release player
            endFreeze(player);
            return;
        }

        // Move Corrupted Player toward player every 20 ticks
        if (freezeTimer % 20 == 0) {
            double dist = targetCP.m_20270_(player);
            if (dist > 10.0) {
                // Walk toward player
                double dx = player.m_20185_() - targetCP.m_20185_();
                double dy = player.m_20186_() - targetCP.m_20186_();
                double dz = player.m_20189_() - targetCP.m_20189_();
                // d cannot be zero here, because the distance is over 10, so the divisions below
                // are safe.
                double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                // The step stops at the 10-block ring; at 11.5 blocks away it moves only 1.5
                // blocks, not 3.
                double step = Math.min(3.0, d  - 10.0); // advance up to 3 blocks per second
                targetCP.m_6034_(
                        targetCP.m_20185_() + (dx / d) * step,
                        targetCP.m_20186_() + (dy / d) * step,
                        targetCP.m_20189_() + (dz / d) * step
                );
                targetCP.f_19864_ = true;
                // 180 degrees for both turn limits lets the head face the player in a single
                // update.
                targetCP.m_21563_().m_24960_(player, 180f, 180f);
            } else {
                // Within 10 blocks — reality breaks
                // Teleport player to Corrupted Player's position
                player.m_6021_(targetCP.m_20185_(), targetCP.m_20186_(), targetCP.m_20189_());
                player.m_213846_(Component.m_237113_(
                        "§8§oyou blink. it's gone. you're where it was.§r"));
                // The target is discarded before endFreeze, so setHeld(false) is called on a
                // removed entity.
                targetCP.m_146870_(); // it blinks out of existence
                endFreeze(player);
                return;
            }
        }

        // 30-second timeout — release the player and the Corrupted Player
        if (freezeTimer <= 0) {
            endFreeze(player);
        }
    }

    /**
     * Any caller replaces the current target, releasing the old one; forceTrigger can do this
     * during an active freeze.
     */
    private static void startFreeze(ServerPlayer player, CorruptedPlayerEntity cp) {
        freezeActive = true;
        if (targetCP != null) targetCP.setHeld(false);
        targetCP     = cp;
        frozenPlayer = player.m_20148_();
        cp.setHeld(true); // stop its own walking behavior
        freezeTimer  = FREEZE_DURATION;

        player.m_213846_(Component.m_237113_("§8§oyou can't move.§r"));
        SybeRia.LOGGER.info("Paralysis freeze started for {}.", player.m_7755_().getString());
    }

    private static void endFreeze(ServerPlayer player) {
        freezeActive = false;
        if (targetCP != null) {
            targetCP.setHeld(false); // release if it's still alive
        }
        targetCP    = null;
        frozenPlayer = null;
        freezeTimer = 0;
    }

    // -------------------------------------------------------------------------
    // Helper — check if player is looking at the Corrupted Player
    // -------------------------------------------------------------------------

    private static boolean isPlayerLookingAt(Player player, CorruptedPlayerEntity cp) {
        Vec3 lookVec = player.m_20154_();
        Vec3 toCP    = cp.m_20182_()
                .m_82546_(player.m_20182_())
                .m_82541_();
        double dot = lookVec.m_82526_(toCP);
        // A dot product of two unit vectors is the cosine of the angle; cos(20 degrees) is about
        // 0.94.
        return dot > 0.94; // roughly within ~20 degrees
    }

    // -------------------------------------------------------------------------
    // Command trigger
    // -------------------------------------------------------------------------

    public static void forceTrigger(ServerPlayer player) {
        List<CorruptedPlayerEntity> cps = player.m_9236_().m_45976_(
                CorruptedPlayerEntity.class,
                player.m_20191_().m_82400_(60)
        );
        if (cps.isEmpty()) {
            player.m_213846_(Component.m_237113_("§cNo Corrupted Player within 60 blocks.§r"));
            return;
        }
        // The first listed entity is used and the look check is skipped.
        startFreeze(player, cps.get(0));
    }
}
