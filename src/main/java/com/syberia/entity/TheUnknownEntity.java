package com.syberia.entity;

import com.syberia.SybeRia;
import com.syberia.util.Sight;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * THE UNKNOWN.
 *
 * Stands far off, never moving, always turned to the nearest player. It does not attack and
 * cannot be hurt. It leaves (gone between one tick and the next) when:
 *   - it has been looked at for {@link #SEEN_TICKS} ticks in all;
 *   - a player who kept their distance comes within {@link #TOO_CLOSE} blocks;
 *   - nobody is within {@link #WATCH_RANGE};
 *   - {@link #LIFETIME} runs out.
 */
public class TheUnknownEntity extends Monster implements GeoAnimatable {

    /**
     * One cache per entity, since GeckoLib keeps animation state per instance.
     */
    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    private static final double WATCH_RANGE = 200.0;
    /**
     * Compared with a plain distance in blocks, not a squared one.
     */
    private static final double TOO_CLOSE = 16.0;
    /** A held look of about two seconds is enough. */
    private static final int SEEN_TICKS = 40;
    /** Three minutes. */
    private static final int LIFETIME = 20 * 60 * 3;

    /**
     * Only age and seenTicks are saved. keptAway starts false after a reload, so the player must
     * step out to TOO_CLOSE again before coming near ends it.
     */
    private static final String NBT_AGE = "UnknownAge";
    private static final String NBT_SEEN = "UnknownSeen";

    private int age = 0;
    private int seenTicks = 0;
    /** Set once the player has been at least TOO_CLOSE away, so one summoned at arm's length stays. */
    private boolean keptAway = false;

    public TheUnknownEntity(EntityType<? extends TheUnknownEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0)
                .m_22268_(Attributes.f_22279_, 0.0)   // it never walks
                .m_22268_(Attributes.f_22281_, 0.0)
                .m_22268_(Attributes.f_22277_, WATCH_RANGE)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        // The only goal, so the mob never paths anywhere on its own.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // All leaving logic runs on the server; the client only renders.
        if (m_9236_().f_46443_) return;

        // age reaches 1 on the first tick, so the mob leaves on tick 3601.
        if (++age > LIFETIME) { leave("its time was up"); return; }

        Player watched = m_9236_().m_45930_(this, WATCH_RANGE);
        if (watched == null) { leave("nobody was left to watch"); return; }

        // Stand still, keeping only a fall.
        this.m_21573_().m_26573_();
        // Taking the minimum with 0 keeps a downward fall but drops any upward push. Horizontal
        // motion is zeroed every tick.
        this.m_20334_(0.0, Math.min(0.0, m_20184_().f_82480_), 0.0);
        // Limits of 180 turn the head fully toward the player within a single tick.
        this.m_21563_().m_24960_(watched, 180f, 180f);

        // Checked before the look count, so coming too close ends the visit even while the player
        // is looking.
        if (m_20270_(watched) >= TOO_CLOSE) keptAway = true;
        else if (keptAway) { leave(watched.m_7755_().getString() + " came too close"); return; }
        // seenTicks grows only on ticks when the mob is watched and is never reset, so short looks
        // add up.
        if (Sight.watching(watched, this, Sight.DIRECT_DOT) && ++seenTicks >= SEEN_TICKS) {
            leave(watched.m_7755_().getString() + " looked back");
        }
    }

    private void leave(String why) {
        SybeRia.LOGGER.info("The Unknown left after {} ticks: {}.", age, why);
        // Discards the entity; every caller returns straight after, so no later step of the tick
        // runs.
        this.m_146870_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_(NBT_AGE, age);
        tag.m_128405_(NBT_SEEN, seenTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A tag without these keys reads as 0, so both counts start fresh.
        age = tag.m_128451_(NBT_AGE);
        seenTicks = tag.m_128451_(NBT_SEEN);
    }

    /** Cannot be hurt. */
    @Override
    public boolean m_6673_(DamageSource source) { return true; }

    /** Silent. */
    @Override
    protected SoundEvent m_7515_() { return null; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition of 0 ticks starts Idle at once, and CONTINUE means it never stops.
        controllers.add(new AnimationController<>(this, "main", 0, state -> {
            state.setAnimation(RawAnimation.begin().then("Idle", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }
    @Override public double getTick(Object o) { return this.f_19797_; }
}
