package com.syberia.entity;

import com.syberia.SybeRia;
import com.syberia.ai.StalkerStalkGoal;
import com.syberia.network.SybeRiaNetwork;
import com.syberia.registry.ModSounds;
import com.syberia.sanity.SanityCapability;
import com.syberia.util.Sight;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Stalker.
 *
 * BEHAVIOUR:
 *   • Frozen where it is while observed — movement and rotation are held
 *     every tick while any player watches it.
 *   • While unobserved, it may "peek" at its target for a short while, then
 *     waits out a cooldown before peeking again.
 *   • When a player gets within contact range, it delivers:
 *       - The JumpscareStinger sound.
 *       - A jumpscare packet to the client.
 *       - A sanity penalty and a knockback.
 *     and then withdraws to a random spot some distance away.
 */
public class StalkerEntity extends Monster implements GeoAnimatable {

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /** True while at least one player is actively looking at us. */
    private static final EntityDataAccessor<Boolean> IS_OBSERVED =
            SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135035_);

    /** True while peeking at the target; drives the Peek animation. */
    private static final EntityDataAccessor<Boolean> IS_PEEKING =
            SynchedEntityData.m_135353_(StalkerEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Distance (blocks) within which the player's view "counts" as seeing the
     * Stalker.
     */
    public static final double OBSERVE_RANGE = 64.0;

    /** Minimum look-dot for counting as watched (0.5 ≈ within 60° of the look direction). */
    private static final double OBSERVE_DOT = 0.5;

    /** Range at which a player triggers the jumpscare. */
    private static final double CONTACT_RANGE = 2.6;

    private int jumpscareCooldown = 0;
    private int peekTimer    = 0;
    /** Ticks before another peek is allowed. */
    private int peekCooldown = 0;

    /**
     * Consecutive ticks this Stalker has NOT been observed by anyone.
     */
    public int getUnseenTicks() { return unseenTicks; }

    /**
     * Reset to 0 on every observed tick and on every jumpscare, so it measures the current
     * unbroken unwatched stretch.
     */
    private int unseenTicks = 0; // counts up when not observed by anyone
    /**
     * Set when the freeze pose is captured and cleared on the first unwatched tick, so the next
     * sighting captures a fresh pose.
     */
    private boolean frozen = false;
    private float frozenYRot, frozenXRot, frozenYBodyRot, frozenYHeadRot;

    public StalkerEntity(EntityType<? extends StalkerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    // ── Attributes ─────────────────────────────────────────────────────────────

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.2)
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    // ── Data sync ──────────────────────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_OBSERVED, false);
        this.f_19804_.m_135372_(IS_PEEKING, false);
    }

    public boolean isObserved() { return this.f_19804_.m_135370_(IS_OBSERVED); }
    public void setObserved(boolean v) { this.f_19804_.m_135381_(IS_OBSERVED, v); }
    public boolean isPeeking() { return this.f_19804_.m_135370_(IS_PEEKING); }
    public void setPeeking(boolean v) { this.f_19804_.m_135381_(IS_PEEKING, v); }

    // ── AI goals ───────────────────────────────────────────────────────────────

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));

        // Custom "stalk" goal.
        this.f_21345_.m_25352_(1, new StalkerStalkGoal(this, 1.0));

        // Look at the player when they're near (so we still "look alive"), but never while observed
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 32.0F) {
            @Override public boolean m_8036_() {
                return !isObserved() && super.m_8036_();
            }
            @Override public boolean m_8045_() {
                return !isObserved() && super.m_8045_();
            }
        });
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this) {
            @Override public boolean m_8036_() { return !isObserved() && super.m_8036_(); }
            @Override public boolean m_8045_() { return !isObserved() && super.m_8045_(); }
        });

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(
                this, Player.class, 10, false, false, this::isValidPrey));
    }

    private boolean isValidPrey(LivingEntity e) {
        return e instanceof Player p && !p.m_7500_() && !p.m_5833_();
    }

    /**
     * Return the closest player who is looking at us, or null if nobody is.
     */
    private Player findWatcher() {
        Player closest = null;
        double closestSq = Double.MAX_VALUE;
        // Spectators and dead players never freeze the Stalker; creative players still do, even
        // though they are never targeted or scared.
        for (Player p : m_9236_().m_6907_()) {
            if (!p.m_6084_() || p.m_5833_()) continue;
            double dSq = p.m_20280_(this);
            // Compares squared distances to avoid a square root: 64 blocks becomes 4096.
            if (dSq > OBSERVE_RANGE * OBSERVE_RANGE) continue;
            if (!seesAnyPartOfMe(p)) continue;
            // Several watchers may qualify; only the nearest is kept, though just its presence is
            // used by the caller.
            if (dSq < closestSq) { closestSq = dSq; closest = p; }
        }
        return closest;
    }

    /**
     * True if the player's gaze cone covers any part of the Stalker.
     */
    private boolean seesAnyPartOfMe(Player p) {
        // Use the shared Sight utility — consistent origin, consistent cone.
        return Sight.watching(p, this, OBSERVE_DOT);
    }

    // ── Tick ───────────────────────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below is server-only; the client just reads the synced IS_OBSERVED and
        // IS_PEEKING flags to pick animations.
        if (m_9236_().f_46443_) return;

        // The watch check runs before the cooldowns and jumpscare, so a watched Stalker can still
        // scare a player who walks into contact range.
        Player watcher = findWatcher();
        boolean watched = watcher != null;
        setObserved(watched);

        if (watched) {
            // Being watched: reset the idle timer and freeze in place.
            unseenTicks = 0;
            holdStill();
            setPeeking(false);
            peekTimer = 0;
        } else {
            unseenTicks++;
            frozen = false;
            // Only peek while nobody is looking.
            tickPeek();
        }

        // Both cooldowns count down every tick, watched or not, so looking at the Stalker does not
        // extend them.
        if (jumpscareCooldown > 0) jumpscareCooldown--;
        if (peekCooldown > 0) peekCooldown--;

        // Jumpscare fires when a player is within contact range.
        Player target = m_9236_().m_45930_(this, CONTACT_RANGE);
        // The nearest player is picked first and filtered afterwards, so a creative or spectator
        // player standing closest blocks the scare for anyone else in range that tick.
        if (target != null && target.m_6084_() && !target.m_7500_()
                && !target.m_5833_() && jumpscareCooldown == 0) {
            triggerJumpscare(target);
            // 1200 ticks at 20 ticks per second; the cooldown is not saved, so it resets to 0 on
            // reload.
            jumpscareCooldown = 20 * 60; // 1 minute cooldown between scares
            // Jumpscare counts as contact, so the Stalker's unseen timer resets.
            unseenTicks = 0;
        }
    }

    /**
     * Freezes every rotation and position delta while observed. Head/body
     * rotations are reset to the saved values every tick, so look goals
     * cannot turn the body.
     */
    private void holdStill() {
        // Capture the pose only on the first watched tick; re-capturing every tick would let any
        // drift since the last tick become the new frozen pose.
        if (!frozen) {
            frozen = true;
            frozenYRot     = this.m_146908_();
            frozenXRot     = this.m_146909_();
            frozenYBodyRot = this.f_20883_;
            frozenYHeadRot = this.f_20885_;
        }

        // Kill the nav path so no AI goal tries to re-engage us while stared at.
        this.m_21573_().m_26573_();

        // Zero the movement but keep any downward Y so it stays pinned to the floor.
        // Math.min keeps only a negative Y, so gravity still acts and a frozen Stalker in the air
        // settles instead of hanging.
        this.m_20334_(0.0, Math.min(0.0, this.m_20184_().f_82480_), 0.0);
        this.f_19864_ = true;
        this.m_6862_(false);

        // Override each frame so ai/mob look-at code can't jitter us:
        this.f_20900_ = 0.0F; this.f_20901_ = 0.0F; this.f_20902_ = 0.0F;
        // Setting the previous-tick rotations too means there is no old-to-new interpolation, so
        // the model cannot visibly twitch.
        this.m_146922_(frozenYRot); this.f_19859_ = frozenYRot;
        this.m_146926_(frozenXRot); this.f_19860_ = frozenXRot;
        this.f_20883_ = frozenYBodyRot; this.f_20884_ = frozenYBodyRot;
        this.f_20885_ = frozenYHeadRot; this.f_20886_ = frozenYHeadRot;
        // Keep the look target straight ahead along the frozen yaw.
        this.m_21563_().m_24946_(
                this.m_20185_() - Math.sin(Math.toRadians(frozenYRot)),
                this.m_20188_(),
                this.m_20189_() + Math.cos(Math.toRadians(frozenYRot))
        );
    }

    /**
     * While unobserved, occasionally peeks: tracks the target with the head for
     * a short while, then waits out a cooldown before the next peek.
     */
    private void tickPeek() {
        Player target = this.m_5448_() instanceof Player tp ? tp : null;
        // Only a Player target can be peeked at; any other target is treated as no target.
        if (target == null || !target.m_6084_()) {
            // Lost the mark — reset state so a fresh target
            // doesn't inherit a stale peek timer.
            setPeeking(false);
            peekTimer = 0;
            return;
        }

        // Currently mid-peek — wait it out.
        if (peekTimer > 0) {
            peekTimer--;
            // Track the target with the head during the peek.
            this.m_21563_().m_24960_(target, 60.0F, 60.0F);

            // The cooldown starts only when a peek runs out on its own; a peek cut short by being
            // watched or losing the target sets no cooldown.
            if (peekTimer == 0) {
                setPeeking(false);
                // Cooldown between peeks — 5-12s.
                peekCooldown = 100 + this.f_19796_.m_188503_(140);
            }
            return;
        }

        // Cooldown from a previous peek — don't start a new one yet.
        if (peekCooldown > 0) return;

        // Only peek when standing still, at a moderate distance and out of the target's sight.
        boolean stationary = this.m_20184_().m_165925_() < 0.0004;
        // 2² = 4 and 32² = 1024: peeks happen only between 2 and 32 blocks away.
        double dSq = this.m_20280_(target);
        boolean canPeek = stationary && dSq < 32.0 * 32.0 && dSq > 2.0 * 2.0;
        boolean targetCanSeeUs = Sight.canSee(target, this);

        if (canPeek && !targetCanSeeUs) {
            // 30 + 0..29 gives 30-59 ticks.
            peekTimer = 30 + this.f_19796_.m_188503_(30); // ~1.5-3s peek
            setPeeking(true);
        }
    }

    private void triggerJumpscare(Player target) {
        target.m_9236_().m_6263_(null,
                target.m_20185_(), target.m_20186_(), target.m_20189_(),
                ModSounds.JUMPSCARE_STINGER.get(), SoundSource.HOSTILE, 1.0F, 1.0F);

        // Sanity blow.
        target.getCapability(SanityCapability.SANITY).ifPresent(cap ->
                cap.drain(40f));

        // Tell the client to play the jumpscare for 30 ticks.
        if (target instanceof ServerPlayer sp) {
            SybeRiaNetwork.sendJumpscare(sp, 30);
        }

        // Knockback to give the player a beat.
        Vec3 push = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82490_(2.5);
        target.m_5997_(push.f_82479_, 0.4, push.f_82481_);
        // Flagged as changed, so the push is sent to the player's own client.
        target.f_19864_ = true;

        // Withdraw to a random spot at a safe distance.
        double angle  = this.f_19796_.m_188500_() * Math.PI * 2.0;
        // angle in [0, 2π) and dist in [24, 40) give a uniformly random heading at that range; Y
        // is unchanged, so the new spot may be inside terrain or over a drop.
        double dist   = 24.0 + this.f_19796_.m_188500_() * 16.0; // 24–40 blocks away
        double safeX  = this.m_20185_() + Math.cos(angle) * dist;
        double safeZ  = this.m_20189_() + Math.sin(angle) * dist;
        this.m_6021_(safeX, this.m_20186_(), safeZ);
        SybeRia.LOGGER.debug("Stalker jumpscared {} and withdrew {} blocks.",
                target.m_7755_().getString(), (int) dist);
    }

    // Persist the peek cooldown across save/load.
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the peek cooldown is saved; the peek timer, jumpscare cooldown and unseen count
        // restart at 0 after a reload.
        tag.m_128405_("PeekCooldown", peekCooldown);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        peekCooldown = tag.m_128451_("PeekCooldown");
    }

    // ── Sounds ─────────────────────────────────────────────────────────────────

    @Override
    protected SoundEvent m_7515_() {
        // Returning null on the other 99% of ambient rolls plays nothing, so the whisper is rare.
        return this.f_19796_.m_188501_() < 0.01F ? ModSounds.WHISPER.get() : null;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource src) { return SoundEvents.f_12323_; }

    @Override
    protected SoundEvent m_5592_() { return SoundEvents.f_12322_; }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_12591_, 0.05F, 0.5F);
    }

    // ── No experience ──────────────────────────────────────────────────────────
    @Override public boolean m_6149_() { return false; }
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main", 5, state -> {
            String anim;
            // Observed is checked first so a frozen Stalker always shows Idle, even if the peek
            // flag has not synced yet.
            if (isObserved())                                   anim = "Idle";
            else if (isPeeking())                               anim = "Peek";
            // Moving horizontally while unwatched → walk.
            else if (this.m_20184_().m_165925_() > 0.0001)
                                                                anim = "Walk";
            else                                                anim = "Idle";
            state.setAnimation(RawAnimation.begin()
                    .then(anim, Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }
    @Override public double getTick(Object o) { return this.f_19797_; }
}
