package com.syberia.entity;

import com.syberia.SybeRia;
import com.syberia.sanity.SanityEventHandler;
import com.syberia.util.Sight;
import com.syberia.world.events.PlayerActivityTracker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.Vec3;

/**
 * HIM: a silent, harmless presence that stages itself near the player where it will not be seen
 * arriving, drains sanity when spotted, and after enough sightings takes its farewell.
 */
public class CorruptedPlayerEntity extends Monster {

    private static final double RANGE = 64.0;
    /** Beyond this distance the player is not counted as watching HIM. */
    private static final double SEEN_RANGE = 22.0;

    /** The ways HIM can make its presence felt. */
    private enum Tactic { TUNNEL_AHEAD, BEHIND, DISTANT_WATCH, DOORWAY, MARK }

    /** Base ticks between attempts, shortening with stage. */
    private static final int[] CYCLE = {900, 620, 380};

    /**
     * Indexed by stage, like CYCLE and BEHIND_DISTANCE; all three arrays must keep the same
     * length, since stage() caps the index at CYCLE.length - 1.
     */
    private static final float[] SANITY_COST = {8.0f, 14.0f, 24.0f};
    private static final int[] BEHIND_DISTANCE = {6, 4, 2};
    private static final int TUNNEL_AHEAD_MIN = 5;
    private static final int TUNNEL_AHEAD_MAX = 9;
    private static final int DISTANT_MIN = 22;
    private static final int DISTANT_MAX = 38;
    private static final int MIN_DWELL = 20;
    private static final int MAX_SIGHTINGS = 3;
    private static final int IDLE_LIMIT = 2400;
    /** Base duration of the darkness applied when HIM is seen. */
    private static final int DARKNESS_TICKS = 70;
    private static final int LOOK_LEAD_TICKS = 24;
    /**
     * Dot product of unit vectors, about a 44 degree half-angle around the player's view.
     */
    private static final double LOOK_MARGIN_DOT = 0.72;
    private static final int LIGHT_THEFT_RADIUS = 7;
    private static final int FAREWELL_TICKS = 40;
    private static final double FAREWELL_DISTANCE = 1.6;

    private static final String DATA_NAME = "syberia_him";

    /** World-saved count of how often HIM has been driven off; it seeds the starting stage. */
    public static class Presence extends SavedData {
        /**
         * Only ever incremented, in beginFarewell; stage() clamps it, so large counts all start at
         * the top stage.
         */
        int drivenOff;

        static Presence load(CompoundTag tag) {
            Presence presence = new Presence();
            presence.drivenOff = tag.m_128451_("DrivenOff");
            return presence;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag tag) {
            tag.m_128405_("DrivenOff", drivenOff);
            return tag;
        }
    }

    private static Presence presence(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(Presence::load, Presence::new, DATA_NAME);
    }

    /**
     * HIM's first attempt comes 200 ticks after it is created, whatever its stage.
     */
    private int cycleCooldown = 200;
    private int dwell = 0;
    private int sightings = 0;
    private int idleTicks = 0;
    private int farewell = 0;
    /**
     * -1 means not yet read from the world record; it is saved, so a reloaded HIM keeps its
     * starting stage even if the record has grown since.
     */
    private int carriedStage = -1;
    private boolean staged = false;
    private Tactic lastTactic = null;
    /** While held, the entity does nothing on its server tick. */
    private boolean held = false;

    public CorruptedPlayerEntity(EntityType<? extends CorruptedPlayerEntity> entityType, Level level) {
        super(entityType, level);
        // No experience, no collision, no gravity, and it cannot be hurt.
        this.f_21364_ = 0;
        this.f_19794_ = true;
        this.m_20242_(true);
        this.m_20331_(true);
    }

    /** Pauses or resumes all of HIM's tick behaviour. */
    public void setHeld(boolean held) {
        this.held = held;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22281_, 0.0D)
                .m_22268_(Attributes.f_22277_, RANGE)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Sightings", sightings);
        tag.m_128405_("CarriedStage", carriedStage);
        tag.m_128379_("Staged", staged);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        sightings = tag.m_128451_("Sightings");
        // Without this key the stage is re-read from the world record on the next call to stage().
        carriedStage = tag.m_128441_("CarriedStage") ? tag.m_128451_("CarriedStage") : -1;
        staged = tag.m_128471_("Staged");
    }

    @Override
    protected void m_8099_() {
        // Deliberately no goals.
    }

    @Override
    public boolean m_5830_() {
        return false;
    }

    @Override
    public void m_6043_() {
        // Never despawns on its own.
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        // The superclass tick still runs while held, so only HIM's own behaviour pauses.
        if (this.held) {
            return;
        }

        // Hidden below the world, HIM is out of RANGE of everyone, so it then looks at any distance.
        Player player = this.m_9236_().m_45930_(this, this.m_20186_() < this.m_9236_().m_141937_() ? -1.0 : RANGE);
        if (player == null) {
            // No player nearby for long enough: HIM leaves.
            if (++this.idleTicks > IDLE_LIMIT) {
                this.m_146870_();
            }
            return;
        }
        this.idleTicks = 0;

        // A farewell overrides everything else: no more cooldowns, sightings or tactics run once
        // it starts.
        if (this.farewell > 0) {
            // Keep facing the player until the farewell runs out, then vanish.
            this.faceInstantly(player);
            if (--this.farewell <= 0) {
                this.m_146870_();
            }
            return;
        }

        if (this.dwell > 0) {
            this.dwell--;
        }
        if (this.cycleCooldown > 0) {
            this.cycleCooldown--;
        }

        if (this.staged) {
            this.faceInstantly(player);
            // The dwell of MIN_DWELL ticks keeps a freshly staged HIM from being spotted on the
            // very tick it arrives.
            if (this.dwell <= 0 && this.isWatchedBy(player)) {
                this.seen(player);
                return;
            }
        }

        if (this.cycleCooldown <= 0) {
            this.act(player);
        }
    }

    private int stage() {
        if (this.carriedStage < 0 && this.m_20194_() != null) {
            this.carriedStage = Math.min(presence(this.m_20194_()).drivenOff, CYCLE.length - 1);
        }
        // Each sighting raises the stage by one on top of the carried stage; for example a carried
        // stage of 1 with one sighting gives stage 2, the last index.
        return Math.min(Math.max(this.carriedStage, 0) + this.sightings, CYCLE.length - 1);
    }

    private void act(Player player) {
        final int stage = this.stage();
        // The cooldown is the stage's base plus up to half again; at stage 0 that is 900 to 1349
        // ticks.
        this.cycleCooldown = CYCLE[stage] + this.f_19796_.m_188503_(CYCLE[stage] / 2);

        final Tactic tactic = chooseTactic(player);
        final boolean done = switch (tactic) {
            case TUNNEL_AHEAD -> tunnelAhead(player);
            case BEHIND -> stepBehind(player, stage);
            case DISTANT_WATCH -> distantWatch(player);
            case DOORWAY -> doorway(player);
            case MARK -> leaveMark(player);
        };
        if (!done) {
            // The tactic found no place; try again soon.
            this.cycleCooldown = 60 + this.f_19796_.m_188503_(60);
            return;
        }
        this.lastTactic = tactic;
        SybeRia.LOGGER.debug("HIM used {} on {} (stage {})", tactic, player.m_7755_().getString(), stage);
    }

    private Tactic chooseTactic(Player player) {
        final List<Tactic> options = new ArrayList<>();
        // Mining players get the tunnel tactic more often.
        if (PlayerActivityTracker.isMining(player)) {
            options.add(Tactic.TUNNEL_AHEAD);
            options.add(Tactic.TUNNEL_AHEAD);
        }
        options.add(Tactic.BEHIND);
        options.add(Tactic.MARK);
        options.add(Tactic.MARK);
        // Under open sky HIM watches from afar; otherwise it waits in an opening.
        if (this.m_9236_().m_45527_(player.m_20183_())) {
            options.add(Tactic.DISTANT_WATCH);
            options.add(Tactic.DISTANT_WATCH);
        } else {
            options.add(Tactic.DOORWAY);
        }
        // Repeating the previous tactic is avoided; only BEHIND and MARK are always offered, so
        // the list is never emptied.
        if (options.size() > 1) {
            options.removeIf(tactic -> tactic == this.lastTactic);
        }
        return options.get(this.f_19796_.m_188503_(options.size()));
    }

    /** Appears ahead of the player along the direction they are tunnelling or looking. */
    private boolean tunnelAhead(Player player) {
        Vec3 direction = PlayerActivityTracker.tunnelDirection(player);
        // With no tracked tunnel direction, the horizontal part of the look vector is used;
        // looking straight up or down leaves nothing, and the tactic fails.
        if (direction.m_82556_() < 1.0e-4) {
            Vec3 look = player.m_20154_();
            direction = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        }
        if (direction.m_82556_() < 1.0e-4) {
            return false;
        }
        direction = direction.m_82541_();
        // The range is inclusive, 5 to 9 blocks.
        final int reach = TUNNEL_AHEAD_MIN + this.f_19796_.m_188503_(TUNNEL_AHEAD_MAX - TUNNEL_AHEAD_MIN + 1);
        final double tx = player.m_20185_() + direction.f_82479_ * reach;
        final double tz = player.m_20189_() + direction.f_82481_ * reach;
        final double ty = player.m_20186_();

        // Only where the spot ahead is still solid, i.e. not yet dug out.
        final BlockPos around = BlockPos.m_274561_(tx, ty, tz);
        // The spot counts if either the foot or the head block is still solid.
        if (!this.m_9236_().m_8055_(around).m_280296_() && !this.m_9236_().m_8055_(around.m_7494_()).m_280296_()) {
            return false;
        }
        // Headroom is not required here, since HIM stands inside unbroken rock ahead of the miner.
        return place(player, tx, ty, tz, false);
    }

    /** Appears behind the player, closer at higher stages. */
    private boolean stepBehind(Player player, int stage) {
        // Adding 90 degrees turns the entity yaw into a math angle, so subtracting cos and sin
        // gives the point directly behind where the player faces.
        final double heading = Math.toRadians(player.m_146908_() + 90.0);
        final double reach = BEHIND_DISTANCE[stage];
        final double tx = player.m_20185_() - Math.cos(heading) * reach;
        final double tz = player.m_20189_() - Math.sin(heading) * reach;
        final Integer floor = floorNear(BlockPos.m_274561_(tx, player.m_20186_(), tz));
        if (floor == null) {
            return false;
        }
        return place(player, tx, floor, tz, true);
    }

    /** Stands far off on the surface, in clear line of sight from the player's eyes. */
    private boolean distantWatch(Player player) {
        for (int attempt = 0; attempt < 12; attempt++) {
            final double bearing = this.f_19796_.m_188500_() * Math.PI * 2.0;
            final double reach = DISTANT_MIN + this.f_19796_.m_188500_() * (DISTANT_MAX - DISTANT_MIN);
            final double tx = player.m_20185_() + Math.cos(bearing) * reach;
            final double tz = player.m_20189_() + Math.sin(bearing) * reach;
            final int top = this.m_9236_().m_6924_(
                    Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.m_14107_(tx), Mth.m_14107_(tz));
            if (!hasHeadroom(BlockPos.m_274561_(tx, top, tz))) {
                continue;
            }
            // Here a clear line of sight is the requirement rather than a reason to refuse,
            // because this tactic is meant to be seen from afar.
            if (!Sight.clear(this.m_9236_(), this, player.m_146892_(), new Vec3(tx, top + 1.2, tz))) {
                continue;
            }
            this.m_6021_(tx, top, tz);
            this.faceInstantly(player);
            this.staged = true;
            this.dwell = MIN_DWELL;
            return true;
        }
        return false;
    }

    /** Waits in the farthest opening around the player. */
    private boolean doorway(Player player) {
        final BlockPos centre = player.m_20183_();
        BlockPos best = null;
        double bestScore = 0.0;
        for (BlockPos pos : BlockPos.m_121940_(centre.m_7918_(-12, -3, -12), centre.m_7918_(12, 3, 12))) {
            if (!isOpening(pos)) {
                continue;
            }
            // The distance is squared, so 16 blocks is tested against 256.
            final double distance = pos.m_123331_(centre);
            // Only openings at least 16 blocks away count, and the farthest one wins; within the
            // 12 by 12 horizontal box only corner regions can reach that distance.
            if (distance < 16.0 * 16.0) {
                continue;  // too close to the player
            }
            if (distance > bestScore) {
                // The iterator reuses one mutable position, so the winner must be copied before
                // the loop moves on.
                best = pos.m_7949_();
                bestScore = distance;
            }
        }
        if (best == null) {
            return false;
        }
        return place(player, best.m_123341_() + 0.5, best.m_123342_(), best.m_123343_() + 0.5, true);
    }

    private boolean isOpening(BlockPos pos) {
        if (!this.m_9236_().m_8055_(pos).m_60795_() || !this.m_9236_().m_8055_(pos.m_7494_()).m_60795_()) {
            return false;
        }
        if (!this.m_9236_().m_8055_(pos.m_7495_()).m_280296_()) {
            return false;
        }
        int walls = 0;
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            if (this.m_9236_().m_8055_(pos.m_121945_(dir)).m_280296_()) {
                walls++;
            }
        }
        // Exactly two solid sides.
        return walls == 2;
    }

    /** Moves HIM to the spot unless the player would see it arrive there. */
    private boolean place(Player player, double x, double y, double z, boolean ownHeadroom) {
        if (ownHeadroom && !hasHeadroom(BlockPos.m_274561_(x, y, z))) {
            return false;
        }
        if (this.willBeSeen(player, x, y, z)) {
            return false;
        }
        this.m_6021_(x, y, z);
        this.faceInstantly(player);
        this.staged = true;
        this.dwell = MIN_DWELL;
        // Put out the nearest light around the new spot.
        this.snuffNearbyLight(this.m_20183_());
        return true;
    }

    private boolean hasHeadroom(BlockPos pos) {
        return this.m_9236_().m_8055_(pos).m_60795_() && this.m_9236_().m_8055_(pos.m_7494_()).m_60795_();
    }

    /** Looks up to five blocks down for a solid floor and returns the height to stand at. */
    private Integer floorNear(BlockPos start) {
        for (int drop = 0; drop <= 4; drop++) {
            if (this.m_9236_().m_8055_(start.m_6625_(drop + 1)).m_280296_()) {
                // Returns the height of the air block just above the first solid one, so HIM
                // stands on it; null when nothing solid lies within five blocks below.
                return start.m_123342_() - drop;
            }
        }
        return null;
    }

    /** Whether the player sees the position now or is turning towards it with a clear line of sight. */
    private boolean willBeSeen(Player player, double x, double y, double z) {
        final Vec3 target = new Vec3(x, y + 1.2, z);
        if (Sight.looksAt(player, target, LOOK_MARGIN_DOT)) {
            return true;  // already looking there
        }
        final Vec3 eye = player.m_146892_();
        final Vec3 toTarget = target.m_82546_(eye);
        if (toTarget.m_82556_() < 1.0e-4) {
            return true;
        }
        // Where the player's view is heading shortly.
        final Vec3 projected = PlayerActivityTracker.projectedLook(player, LOOK_LEAD_TICKS);
        // A target in the direction the view is heading counts as seen only if nothing blocks it;
        // a target outside that direction is never seen.
        if (projected.m_82526_(toTarget.m_82541_()) < LOOK_MARGIN_DOT) {
            return false;  // not where they are turning
        }
        // Turning this way: seen only if nothing blocks the line of sight.
        return Sight.clear(this.m_9236_(), this, eye, target);
    }

    /** Leaves a random sign of HIM near the player. */
    private boolean leaveMark(Player player) {
        return switch (this.f_19796_.m_188503_(4)) {
            case 0 -> markPyramid(player);
            case 1 -> markTunnel(player);
            case 2 -> markBaldTree(player);
            default -> snuffNearbyLight(player.m_20183_());
        };
    }

    private boolean markPyramid(Player player) {
        final BlockPos base = openGroundNear(player, 10, 22);
        if (base == null) {
            return false;
        }
        final BlockState material = this.m_9236_().m_8055_(base.m_7495_());
        if (material.m_60795_()) {
            return false;
        }
        for (int layer = 0; layer < 3; layer++) {
            // Layers shrink from 5 by 5 to 3 by 3 to 1, copying the block under the base; only air
            // is filled, so existing blocks are never replaced.
            final int half = 2 - layer;
            for (int dx = -half; dx <= half; dx++) {
                for (int dz = -half; dz <= half; dz++) {
                    final BlockPos pos = base.m_7918_(dx, layer, dz);
                    if (this.m_9236_().m_8055_(pos).m_60795_()) {
                        this.m_9236_().m_7731_(pos, material, 3);
                    }
                }
            }
        }
        SybeRia.LOGGER.debug("HIM built a pyramid at {}", base);
        return true;
    }

    private boolean markTunnel(Player player) {
        final BlockPos mouth = openGroundNear(player, 8, 18);
        if (mouth == null) {
            return false;
        }
        final Direction heading = Direction.Plane.HORIZONTAL.m_235690_(this.f_19796_);
        final int length = 5 + this.f_19796_.m_188503_(5);
        boolean dug = false;
        for (int step = 0; step < length; step++) {
            // The tunnel drops one block for every two steps, so it slopes down into the ground.
            final BlockPos at = mouth.m_5484_(heading, step).m_6625_(step / 2);
            for (int high = 0; high <= 1; high++) {
                for (int width = 0; width <= 1; width++) {
                    final BlockPos pos = at.m_5484_(heading.m_122427_(), width).m_6630_(high);
                    final BlockState state = this.m_9236_().m_8055_(pos);
                    // Unbreakable blocks are left standing.
                    if (state.m_60795_() || state.m_60800_(this.m_9236_(), pos) < 0.0f) {
                        continue;
                    }
                    this.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                    dug = true;
                }
            }
        }
        if (dug) {
            SybeRia.LOGGER.debug("HIM dug a tunnel at {}", mouth);
        }
        return dug;
    }

    /** Strips the leaves off the first tree found near the player. */
    private boolean markBaldTree(Player player) {
        final BlockPos centre = player.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(centre.m_7918_(-16, -4, -16), centre.m_7918_(16, 8, 16))) {
            // Two stacked log blocks are required so a lone log is not taken for a tree; a trunk
            // with no leaves around it is skipped and the search moves on.
            if (!this.m_9236_().m_8055_(pos).m_204336_(BlockTags.f_13106_)
                    || !this.m_9236_().m_8055_(pos.m_7494_()).m_204336_(BlockTags.f_13106_)) {
                continue;
            }
            final BlockPos trunk = pos.m_7949_();
            boolean stripped = false;
            for (BlockPos leaf : BlockPos.m_121940_(trunk.m_7918_(-4, -2, -4), trunk.m_7918_(4, 8, 4))) {
                if (this.m_9236_().m_8055_(leaf).m_204336_(BlockTags.f_13035_)) {
                    this.m_9236_().m_7731_(leaf, Blocks.f_50016_.m_49966_(), 3);
                    stripped = true;
                }
            }
            if (stripped) {
                SybeRia.LOGGER.debug("HIM stripped a tree at {}", trunk);
                return true;
            }
        }
        return false;
    }

    /** A random open surface spot within the given distance range that the player is not looking at. */
    private BlockPos openGroundNear(Player player, int reachMin, int reachMax) {
        for (int attempt = 0; attempt < 16; attempt++) {
            final double bearing = this.f_19796_.m_188500_() * Math.PI * 2.0;
            final double reach = reachMin + this.f_19796_.m_188500_() * (reachMax - reachMin);
            final int x = (int) (player.m_20185_() + Math.cos(bearing) * reach);
            final int z = (int) (player.m_20189_() + Math.sin(bearing) * reach);
            final int y = this.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            final BlockPos pos = new BlockPos(x, y, z);
            if (this.m_9236_().m_8055_(pos).m_60795_()
                    && this.m_9236_().m_8055_(pos.m_7495_()).m_280296_()
                    && !Sight.looksAt(player, Vec3.m_82512_(pos), LOOK_MARGIN_DOT)) {
                return pos;
            }
        }
        return null;
    }

    /** Removes the stealable light closest to the given position. */
    private boolean snuffNearbyLight(BlockPos around) {
        BlockPos best = null;
        double bestDistance = Double.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(around.m_7918_(-LIGHT_THEFT_RADIUS, -3, -LIGHT_THEFT_RADIUS),
                around.m_7918_(LIGHT_THEFT_RADIUS, 3, LIGHT_THEFT_RADIUS))) {
            if (!isStealableLight(this.m_9236_().m_8055_(pos))) {
                continue;
            }
            final double distance = pos.m_123331_(around);
            if (distance < bestDistance) {
                bestDistance = distance;
                // Copied for the same mutable-iterator reason as in doorway().
                best = pos.m_7949_();
            }
        }
        if (best == null) {
            return false;
        }
        this.m_9236_().m_7731_(best, Blocks.f_50016_.m_49966_(), 3);
        SybeRia.LOGGER.debug("HIM took the light at {}", best);
        return true;
    }

    /** The small placed light sources HIM may take. */
    private static boolean isStealableLight(BlockState state) {
        final Block block = state.m_60734_();
        return block == Blocks.f_50081_
                || block == Blocks.f_50082_
                || block == Blocks.f_50139_
                || block == Blocks.f_50140_
                || block == Blocks.f_50681_
                || block == Blocks.f_50682_;
    }

    private boolean isWatchedBy(Player player) {
        // Squared distances are compared to avoid a square root.
        if (this.m_20280_(player) > SEEN_RANGE * SEEN_RANGE) {
            return false;
        }
        return Sight.watching(player, this, Sight.DIRECT_DOT);
    }

    /** Drains sanity and blinds the player for spotting HIM, then hides or begins the farewell. */
    private void seen(Player player) {
        final int stage = this.stage();
        SanityEventHandler.drainSanityFromSource(player, SANITY_COST[stage]);
        player.m_7292_(new MobEffectInstance(MobEffects.f_216964_,
                DARKNESS_TICKS + stage * 40, 0, false, false, false));
        this.sightings++;

        if (this.sightings >= MAX_SIGHTINGS) {
            this.beginFarewell(player);
            return;
        }
        // Hide below the world until the next attempt stages HIM again.
        this.m_6021_(this.m_20185_(), this.m_9236_().m_141937_() - 64, this.m_20189_());
        this.staged = false;
        this.cycleCooldown = 200 + this.f_19796_.m_188503_(200);
        this.dwell = 0;
    }

    /** Appears right behind the player, records the drive-off and leaves after a short moment. */
    private void beginFarewell(Player player) {
        final double heading = Math.toRadians(player.m_146908_() + 90.0);
        final double x = player.m_20185_() - Math.cos(heading) * FAREWELL_DISTANCE;
        final double z = player.m_20189_() - Math.sin(heading) * FAREWELL_DISTANCE;
        this.m_6021_(x, player.m_20186_(), z);
        this.faceInstantly(player);
        this.farewell = FAREWELL_TICKS;
        if (this.m_20194_() != null) {
            final Presence record = presence(this.m_20194_());
            record.drivenOff++;
            // Marks the record dirty so the new count is written with the world.
            record.m_77762_();
        }
    }

    private void faceInstantly(Player player) {
        final double dx = player.m_20185_() - this.m_20185_();
        final double dz = player.m_20189_() - this.m_20189_();
        // atan2 gives the math angle towards the player; subtracting 90 converts it to the entity
        // yaw convention used in stepBehind.
        final float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        this.m_146922_(yaw);
        // Setting the previous, body and head rotations too keeps the turn from being interpolated
        // and makes it snap.
        this.f_19859_ = yaw;
        this.m_5618_(yaw);
        this.f_20884_ = yaw;
        this.f_20885_ = yaw;
        this.f_20886_ = yaw;
    }

    @Override
    protected SoundEvent m_7515_() { return null; }

    @Override
    protected SoundEvent m_7975_(DamageSource source) { return null; }

    @Override
    protected SoundEvent m_5592_() { return null; }

    @Override
    public boolean m_6149_() { return false; }

    @Override
    public boolean m_6573_(Player player) { return false; }
}
