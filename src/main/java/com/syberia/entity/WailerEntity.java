/*
 * A GeckoLib-animated Monster whose m_6779_ accepts only players and whose m_6673_ answers true
 * for any damage source tied to a player. Each m_8119_ call recomputes chasing from the current
 * target and counts down three timers: a leash check that hands the target to keepBehind, a
 * periodic stomp and a random wail. The goal selectors do the pursuit and melee, while keepBehind
 * only repositions the mob. The controller picks a looping Chase or Idle clip from movement.
 */
package com.syberia.entity;

import com.syberia.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Wailer — a slow, heavy mob that only hunts players and cannot be hurt
 * by them.
 *
 * The leash is driven from server tick(), not goals: once the Wailer falls
 * further than LEASH behind its target, it teleports back behind them.
 */
public class WailerEntity extends Monster implements GeoAnimatable {

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    private static final double CHASE_SPEED = 0.39;
    /**
     * Compared squared in keepBehind, so the threshold is LEASH * LEASH = 676 and no square root
     * is taken.
     */
    private static final double LEASH = 26.0;
    /**
     * Half of LEASH, so a jump lands well inside the leash unless the ground there sits more than
     * about 22.5 blocks above or below the target (13² + 22.5² ≈ 676).
     */
    private static final double BEHIND_DISTANCE = 13.0;
    private static final int LEASH_CHECK_INTERVAL = 20;

    private int stompCooldown = 0;
    private int wailCooldown = 60;
    private int leashCheck = LEASH_CHECK_INTERVAL;
    private boolean chasing = false;

    /**
     * A value set here lasts only until the next m_8119_ call that gets past m_6084_, which
     * rewrites chasing from the target.
     */
    public void setChasing(boolean chasing) {
        this.chasing = chasing;
    }

    public WailerEntity(EntityType<? extends WailerEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 80.0)
                .m_22268_(Attributes.f_22279_, CHASE_SPEED)
                .m_22268_(Attributes.f_22281_, 12.0)
                .m_22268_(Attributes.f_22277_, 100.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true));
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 100.0f));

        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // Only hostile to players.
        return target instanceof Player && super.m_6779_(target);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (!m_6084_()) return;

        // A missing or dead target turns chasing off, which also freezes the leash countdown,
        // since the condition below short-circuits before --leashCheck.
        this.chasing = this.m_5448_() != null && this.m_5448_().m_6084_();

        // The decrement is the last operand, so leashCheck falls only while f_46443_ is false and
        // chasing is true; from the reset value 20, keepBehind runs on every twentieth qualifying
        // call.
        if (!this.m_9236_().f_46443_ && chasing && --leashCheck <= 0) {
            leashCheck = LEASH_CHECK_INTERVAL;

            // Past LEASH it teleports to BEHIND_DISTANCE directly behind its
            // target.
            keepBehind(this.m_5448_());
        }

        // stompCooldown starts at 0, so the first call stomps at once; after the reset to 40 it
        // fires again 40 calls later, chasing or not.
        if (--stompCooldown <= 0) {
            stompCooldown = 40;
            this.m_9236_().m_6263_(null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.WAILER_STOMP.get(),
                    SoundSource.HOSTILE, 1.5f, 0.5f);
        }

        if (--wailCooldown <= 0) {
            wailCooldown = 60;

            // Case 2 and default both return the screech, so any value outside 0 to 5 adds to the
            // screech's share.
            SoundEvent sound = switch (f_19796_.m_188503_(7)) {
                case 0 -> ModSounds.WAILER_GRUMBLE.get();
                case 1 -> ModSounds.WAILER_GRUNT.get();
                case 2 -> ModSounds.WAILER_SCREECH.get();
                case 3 -> ModSounds.WAILER_WAILING.get();
                case 4 -> ModSounds.WAILER_BREATHING.get();
                case 5 -> ModSounds.GROAN.get();
                default -> ModSounds.WAILER_SCREECH.get();
            };

            this.m_9236_().m_6263_(null,
                    this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    sound,
                    SoundSource.HOSTILE, 2.0f, 1.0f);
        }
    }

    /**
     * When the Wailer is further than LEASH from its target, puts it
     * BEHIND_DISTANCE behind the target on the ground, then re-aggros, so it
     * reappears already hunting.
     */
    private void keepBehind(LivingEntity target) {
        if (target == null) return;

        // At 20 blocks the squared distance 400 is under 676 and the method returns; at 30 blocks
        // 900 passes and the Wailer moves.
        if (this.m_20280_(target) < LEASH * LEASH) return;

        // Adding 90 degrees makes cos and sin give the direction the target faces, and subtracting
        // them times 13 steps back from it: at angle 0, yawRad is π/2, cos 0 and sin 1, so the
        // spot is (x, z − 13).
        double yawRad = Math.toRadians(target.m_146908_() + 90.0);
        double tx = target.m_20185_() - Math.cos(yawRad) * BEHIND_DISTANCE;
        double tz = target.m_20189_() - Math.sin(yawRad) * BEHIND_DISTANCE;
        // The height comes from the MOTION_BLOCKING heightmap of the floored column, not the
        // target's y, so the Wailer lands on the topmost surface even when the target is below it.
        int ty = this.m_9236_().m_6924_(
                Heightmap.Types.MOTION_BLOCKING,
                Mth.m_14107_(tx), Mth.m_14107_(tz));
        this.m_6021_(tx, ty, tz);

        this.m_21573_().m_26573_();
        this.m_6710_(target);

        this.m_9236_().m_6263_(null, tx, ty, tz,
                ModSounds.WAILER_STOMP.get(), SoundSource.HOSTILE, 2.0f, 0.4f);
    }

    // =========================================================================
    // SOUNDS
    // =========================================================================

    @Override
    protected SoundEvent m_7515_() {
        return switch (f_19796_.m_188503_(3)) {
            case 0 -> ModSounds.WAILER_GRUMBLE.get();
            case 1 -> ModSounds.WAILER_GRUNT.get();
            default -> ModSounds.WAILER_BREATHING.get();
        };
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_12008_;
    }

    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12059_;
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(ModSounds.WAILER_STOMP.get(), 1.5f, 0.4f);
    }

    // =========================================================================
    // COMBAT
    // =========================================================================

    @Override
    public boolean m_6149_() {
        // Drops no experience.
        return false;
    }

    @Override
    public boolean m_6785_(double distanceSqr) {
        return false;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        // Only m_7639_() of the source is checked: a Player gives true at once, and any other
        // result, null included, falls through to Monster.
        if (source.m_7639_() instanceof Player) {
            return true;
        }
        return super.m_6673_(source);
    }

    @Override
    public boolean m_21527_() {
        return false;
    }

    // =========================================================================
    // ANIMATIONS
    // =========================================================================

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The 5 is the transition time between clips; the handler re-sets a looping clip on every
        // call and returns CONTINUE, so Chase or Idle is always playing.
        controllers.add(new AnimationController<>(this, "main", 5, state -> {
            String anim = state.isMoving() ? "Chase" : "Idle";
            state.setAnimation(RawAnimation.begin().then(anim, Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return geoCache;
    }

    @Override
    public double getTick(Object entity) {
        // Uses the entity's own f_19797_ counter as the animation clock.
        return this.f_19797_;
    }
}
