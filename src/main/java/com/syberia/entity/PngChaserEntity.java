/*
 * Drives a monster through a server-side state machine. It stands still while watching the nearest
 * player within 128 blocks, then either bolts at them to attack or runs away and disappears. While
 * watching, it waits until Sight.watching returns true or the watch timeout passes, and then
 * decide picks bolting with 40% odds. The melee and targeting goals are gated on the bolting
 * state, while fleeing re-paths away from the player at a fixed interval. Age counts every server
 * tick and removes the entity after LIFETIME, and state, watch time and age are saved and loaded.
 */
package com.syberia.entity;

import com.syberia.SybeRia;
import com.syberia.registry.ModSounds;
import com.syberia.util.Sight;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The Regret. A monster that sees the player, has a chance to attack, and
 * otherwise leaves, running off in the direction away from the player.
 */
public class PngChaserEntity extends Monster {
    /**
     * Probability that decide picks bolting; otherwise it flees.
     */
    private static final double BOLT_CHANCE = 0.4;

    /**
     * State ids are saved as plain ints under NBT_STATE, so their values must stay stable across
     * saves.
     */
    private static final int STATE_WATCHING = 0;
    private static final int STATE_BOLTING = 1;
    private static final int STATE_FLEEING = 2;

    private static final String NBT_STATE = "RegretState";
    private static final String NBT_WATCH = "RegretWatch";
    private static final String NBT_AGE = "RegretAge";

    /**
     * Search radius for the nearest player, also used as the look goal's range.
     */
    private static final double NOTICE_RANGE = 128.0;

    /**
     * 1800 ticks (90 s at 20 ticks per second); past this, watching ends by leaving if no player
     * is in range, or by deciding if one is.
     */
    private static final int WATCH_TIMEOUT = 30 * 60;
    /**
     * 4800 ticks (four minutes at 20 ticks per second), counted by age in every state.
     */
    private static final int LIFETIME = 240 * 20;

    /**
     * A flee lasts at most 140 ticks and re-paths every 10 ticks toward a point 40 blocks away, at
     * 1.6 times base speed.
     */
    private static final int FLEE_TICKS = 140;
    private static final int FLEE_REPATH = 10;
    private static final double FLEE_TARGET_DISTANCE = 40.0;
    private static final double FLEE_SPEED = 1.6;

    private int state = STATE_WATCHING;
    private int watchTicks = 0;
    private int fleeTicks = 0;
    private int fleeRepath = 0;
    private int age = 0;

    public PngChaserEntity(EntityType<? extends PngChaserEntity> type, Level level) {
        super(type, level);
        // Gives no experience reward and sets the invulnerable flag on top of the damage overrides
        // below.
        this.f_21364_ = 0;
        this.m_20331_(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Attack damage 6 applies to melee hits while bolting; follow range 140 bounds how far the
        // target goal searches.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.45)
                .m_22268_(Attributes.f_22281_, 6.0)
                .m_22268_(Attributes.f_22277_, 140.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    private boolean isBolting() {
        return state == STATE_BOLTING;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Both overrides add isBolting() to the start and continue checks, so melee runs only in
        // the bolting state.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.4, false) {
            @Override
            public boolean m_8036_() {
                return isBolting() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return isBolting() && super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, (float) NOTICE_RANGE, 1.0f));

        // Player targeting is gated the same way; in the watching and fleeing states, the target
        // is also cleared each tick.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false, false) {
            @Override
            public boolean m_8036_() {
                return isBolting() && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return isBolting() && super.m_8045_();
            }
        });
    }

    /**
     * Left empty so the usual despawn check does nothing; this class removes itself through
     * leave().
     */
    @Override
    public void m_6043_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All state logic runs on the server only.
        if (this.m_9236_().f_46443_) return;

        age++;
        // Age passes LIFETIME on tick 4801, whatever the current state.
        if (age > LIFETIME) { leave("outstayed"); return; }

        Player watcher = this.m_9236_().m_45930_(this, NOTICE_RANGE);

        switch (state) {
            case STATE_WATCHING -> tickWatching(watcher);
            // Bolting has no exit to another state; it only keeps the aggressive flag in step with
            // whether a target exists until age runs out.
            case STATE_BOLTING -> this.m_6858_(this.m_5448_() != null);
            case STATE_FLEEING -> tickFleeing(watcher);
        }
    }

    private void tickWatching(Player watcher) {
        // Clears target, aggression, path and horizontal speed each tick so it stays in place,
        // keeping only vertical motion such as falling.
        this.m_6710_(null);
        this.m_6858_(false);
        this.m_21573_().m_26573_();
        this.m_20334_(0.0, this.m_20184_().f_82480_, 0.0);

        // Counts every watching tick, whether or not a player is in range.
        watchTicks++;

        if (watcher == null) {
            if (watchTicks > WATCH_TIMEOUT) leave("nobody came");
            return;
        }

        this.m_21563_().m_24960_(watcher, 180f, 180f);

        // Without a true result from Sight.watching, the timeout still forces a decision, at
        // watchTicks 1801.
        if (Sight.watching(watcher, this, Sight.DIRECT_DOT) || watchTicks > WATCH_TIMEOUT) {
            decide(watcher);
        }
    }

    private void decide(Player watcher) {
        // A single roll, and either branch leaves STATE_WATCHING, so each watching phase decides
        // once.
        if (this.f_19796_.m_188500_() < BOLT_CHANCE) {
            state = STATE_BOLTING;
            this.m_6710_(watcher);
            // With null as the player, no one is excluded from hearing the stinger, played at
            // volume 0.45 and pitch 0.65.
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.JUMPSCARE_STINGER.get(), SoundSource.HOSTILE, 0.45f, 0.65f);
            SybeRia.LOGGER.info("Regret bolted after {}.", watcher.m_7755_().getString());
        } else {
            state = STATE_FLEEING;
            fleeTicks = FLEE_TICKS;
            // Starting at 0 makes the first flee tick compute a path at once, since the
            // pre-decrement takes it to -1.
            fleeRepath = 0;
            SybeRia.LOGGER.info("Regret turned away from {} and left.", watcher.m_7755_().getString());
        }
    }

    private void tickFleeing(Player watcher) {
        this.m_6710_(null);
        this.m_6858_(true);

        // Pre-decrement means FLEE_TICKS of 140 gives 139 running ticks; losing the player ends
        // the flee at once.
        if (--fleeTicks <= 0 || watcher == null) { leave("ran"); return; }

        if (--fleeRepath <= 0) {
            fleeRepath = FLEE_REPATH;
            // Horizontal vector from player to mob; if they share a column, the near-zero squared
            // length falls back to +x so normalising has a direction.
            Vec3 away = new Vec3(this.m_20185_() - watcher.m_20185_(), 0.0, this.m_20189_() - watcher.m_20189_());
            if (away.m_82556_() < 0.0001) away = new Vec3(1.0, 0.0, 0.0);
            // Mob at x 13 and player at x 10 on the same z gives (3,0,0), normalised to (1,0,0),
            // so the target x is 53.
            away = away.m_82541_().m_82490_(FLEE_TARGET_DISTANCE);
            double tx = this.m_20185_() + away.f_82479_;
            double tz = this.m_20189_() + away.f_82481_;
            // Target height comes from the motion-blocking heightmap ignoring leaves, so the path
            // aims at the ground rather than treetops.
            int ty = this.m_9236_().m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, net.minecraft.util.Mth.m_14107_(tx), net.minecraft.util.Mth.m_14107_(tz));
            this.m_21573_().m_26519_(tx, ty, tz, FLEE_SPEED);
        }
    }

    private void leave(String why) {
        // Logs the reason and age, then removes the entity from the level.
        SybeRia.LOGGER.debug("Regret left after {} ticks: {}.", age, why);
        this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_(NBT_STATE, state);
        tag.m_128405_(NBT_WATCH, watchTicks);
        tag.m_128405_(NBT_AGE, age);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // getInt yields 0 for an absent key, so data without these entries loads as STATE_WATCHING
        // with zero counts.
        state = tag.m_128451_(NBT_STATE);
        watchTicks = tag.m_128451_(NBT_WATCH);
        age = tag.m_128451_(NBT_AGE);
    }

    @Override
    public boolean m_6673_(net.minecraft.world.damagesource.DamageSource source) {
        return true;
    }

    /**
     * Refuses all damage, so no hit registers even if the invulnerability checks are bypassed.
     */
    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        return false;
    }

    /**
     * Other entities cannot push it.
     */
    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6149_() {
        return false;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_7515_() {
        // Null gives no ambient sound; hurt and death use fixed built-in sounds.
        return null;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_7975_(net.minecraft.world.damagesource.DamageSource damageSourceIn) {
        return net.minecraft.sounds.SoundEvents.f_12360_;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return net.minecraft.sounds.SoundEvents.f_12359_;
    }

    @Override
    protected void m_7355_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {
        // No step sounds
    }
}
