package com.syberia.entity;

import com.syberia.SybeRia;
import com.syberia.network.AnomalyJumpscarePacket;
import com.syberia.network.SybeRiaNetwork;
import com.syberia.registry.ModSounds;
import com.syberia.util.Sight;
import com.syberia.world.events.DayOfStillnessEvent;
import com.syberia.world.events.Judgement;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * THE ANOMALY.
 *
 * Hovers HOVER_OFFSET blocks from the nearest player, HOVER_HEIGHT blocks above
 * their feet, always facing them.
 *
 * Once the arrival grace has passed, the moment the player looks at it:
 *   - if merciful, it drifts up and away, vanishes and the player is forgiven;
 *   - otherwise it SCREAMS and flies straight at them. Contact = jumpscare,
 *     and the player's judgement decides whether the purge follows.
 */
public class TheAnomalyEntity extends Monster implements GeoAnimatable {

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);

    /** Hover height above the player's feet. */
    public static final double HOVER_HEIGHT = 9.0;
    /** Horizontal distance from the player it hovers at. */
    public static final double HOVER_OFFSET = 18.0;

    /** Look-dot threshold for counting as watched: dot > 0.906 ≈ 25° cone. */
    private static final double LOOK_DOT = 0.906;

    /** Arrival grace — looks during the first ~2s after arrival are ignored,
     *  so the player can actually see it before it reacts. */
    private static final int ARRIVAL_GRACE = 40;

    /** Ticks spent drifting harmlessly before it vanishes (mercy outcome). */
    private static final int DEPART_TICKS    = 90;

    private static final String NBT_MERCIFUL = "Merciful";

    /**
     * flying and departing are one-way: once set, nothing clears them, and only one can ever be
     * set since both are chosen from the same hover branch.
     */
    private boolean flying             = false;
    /**
     * If TRUE the Anomaly fades away on being spotted instead of attacking.
     */
    private boolean merciful = false;
    /** True once seen while merciful — drifts up and removes itself. */
    private boolean departing          = false;
    /** The player who saw it while merciful; the departure locks onto and forgives them. */
    private Player  spotter;
    private int     hoverTicks         = 0;
    private int     departTicks        = 0;

    /** True once it has begun its kill flight. */
    public boolean isFlying() { return flying; }

    public void setMerciful(boolean v) { this.merciful = v; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_(NBT_MERCIFUL, merciful);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key reads as false, so untagged Anomalies are not merciful; flying, departing
        // and the tick counters are not saved and restart after a reload.
        this.merciful = tag.m_128471_(NBT_MERCIFUL);
    }

    public TheAnomalyEntity(EntityType<? extends TheAnomalyEntity> type, Level level) {
        super(type, level);
        this.f_21364_    = 0;
        // With collision off, walls do not block the hover or the dive.
        this.f_19794_    = true; // No collision — we move it manually
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_,      1000.0)
                .m_22268_(Attributes.f_22279_,  0.0)   // we move it ourselves
                .m_22268_(Attributes.f_22281_,   1000.0)
                .m_22268_(Attributes.f_22277_,    200.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    public boolean m_20068_() { return true; }

    /** Never despawns on its own. */
    @Override
    public void m_6043_() { /* intentional no-op */ }

    @Override
    protected void m_8099_() { /* no default goals — we control flight manually */ }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "main", 0, state -> {
            state.setAnimation(RawAnimation.begin()
                    .then("Float", Animation.LoopType.LOOP));
            return PlayState.CONTINUE;
        }));
    }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return geoCache; }
    @Override public double getTick(Object o) { return this.f_19797_; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Never fall or drift vertically on its own.
        this.m_20334_(m_20184_().f_82479_, 0.0, m_20184_().f_82481_);
        if (m_9236_().f_46443_) return;

        // Targets whichever player is nearest each tick, so the hover, the watch check and the
        // dive can switch players mid-flight.
        Player player = m_9236_().m_45930_(this, 200.0);
        if (player == null) return;

        if (departing) {
            depart(spotter);
        } else if (!flying) {
            hoverTicks++;
            hover(player);
            lockOnto(player);

            // A soft whisper every 1.5 seconds while it hovers.
            if (f_19797_ % 30 == 0) {
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        ModSounds.WHISPER.get(), SoundSource.HOSTILE, 1.2F, 0.30F);
            }

            // Looks before the grace window ends are ignored; after that, being
            // watched starts either the merciful departure or the dive.
            if (hoverTicks > ARRIVAL_GRACE && isWatchedBy(player)) {
                if (merciful) {
                    departing = true;
                    spotter = player;
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                            ModSounds.PORTAL_HUM.get(), SoundSource.HOSTILE, 1.0F, 0.6F);
                    SybeRia.LOGGER.info(
                            "The Anomaly was seen by {} and spared them.",
                            player.m_7755_().getString());
                } else {
                    flying = true;
                    m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                            ModSounds.JUMPSCARE_STINGER.get(), SoundSource.HOSTILE, 1.0F, 0.7F);
                    player.m_213846_(Component.m_237113_("§4§lit sees you.§r"));
                    SybeRia.LOGGER.info(
                            "The Anomaly was seen by {} after {} ticks — diving.",
                            player.m_7755_().getString(), hoverTicks);
                }
            }
        } else {
            // FLYING toward player — direct charge.
            Vec3 toPlayer = player.m_20182_().m_82546_(m_20182_()).m_82541_();
            m_20256_(toPlayer.m_82490_(1.2));
            this.f_19864_ = true;
            m_21563_().m_24960_(player, 180F, 180F);

            // Scream to keep dread high during flight.
            if (f_19797_ % 10 == 0) {
                m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                        ModSounds.WAILER_SCREECH.get(), SoundSource.HOSTILE, 1.5F, 1.2F);
            }

            // Contact — jumpscare.
            if (m_20270_(player) < 2.5) {
                triggerCrash(player);
            }
        }
    }

    /** Drifts the sparing Anomaly up and away with a slow whisper, then
     *  removes it and forgives the player. */
    private void depart(Player player) {
        departTicks++;
        lockOnto(player);
        // Speed grows linearly: 0.054 blocks per tick at tick 1 up to 0.41 at tick 90.
        m_20334_(0, 0.05 + departTicks * 0.004, 0);
        this.f_19864_ = true;
        if (departTicks % 20 == 0) {
            m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                    ModSounds.WHISPER.get(), SoundSource.HOSTILE, 0.5F, 0.25F);
        }

        // 90 ticks is 4.5 seconds; forgiveness happens only if the departure finishes.
        if (departTicks < DEPART_TICKS) return;

        // Departure complete — remove and forgive.
        this.m_146870_();
        if (player instanceof ServerPlayer sp) {
            DayOfStillnessEvent.forgive(sp);
        }
    }

    // ── Hover ───────────────────────────────────────────────────────────────────

    /**
     * Maintain position HOVER_OFFSET blocks from the player horizontally, on its
     * current bearing from them, at HOVER_HEIGHT above their feet.
     */
    private void hover(Player player) {
        Vec3 playerPos = player.m_20182_();
        // Keep the current horizontal angle relative to the player,
        // maintaining that offset direction.
        double angle = Math.atan2(m_20189_() - playerPos.f_82481_, m_20185_() - playerPos.f_82479_);
        double tx = playerPos.f_82479_ + Math.cos(angle) * HOVER_OFFSET;
        double tz = playerPos.f_82481_ + Math.sin(angle) * HOVER_OFFSET;
        double ty = playerPos.f_82480_ + HOVER_HEIGHT;

        double dx = tx - m_20185_();
        double dy = ty - m_20186_();
        double dz = tz - m_20189_();

        // Smooth approach toward target position
        double spd = 0.04;
        // Moves 4% of the gap per tick (8% vertically), an easing that slows as it nears the spot:
        // 10 blocks off moves 0.4 blocks this tick.
        m_20334_(dx * spd, dy * spd * 2.0, dz * spd);
        this.f_19864_ = true;
    }

    /**
     * Lock the Anomaly's rotation to the player every tick so the model is always
     * facing them.
     */
    private void lockOnto(Player player) {
        double dx = player.m_20185_() - m_20185_();
        double dy = player.m_20188_() - (m_20186_() + m_20192_());
        double dz = player.m_20189_() - m_20189_();
        double h  = Math.sqrt(dx * dx + dz * dz);

        // atan2(dz, dx) measures from +X; subtracting 90° converts to Minecraft yaw, where 0 faces
        // +Z.
        float targetYRot = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0f;
        float targetXRot = (float)-(Math.atan2(dy, h) * (180.0 / Math.PI));

        // Instant lock — no gradual turn.
        m_146922_(targetYRot);
        m_5618_(targetYRot);
        this.f_20885_ = targetYRot;
        m_146926_(targetXRot);
    }

    /**
     * True if the player is actually LOOKING at the Anomaly: the look vector is
     * inside a ~25° cone AND the eye has line of sight (no wall in between).
     */
    private boolean isWatchedBy(Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 toAnomaly = m_20182_().m_82520_(0, m_20206_() * 0.5, 0).m_82546_(eye);
        // The eye is almost at the Anomaly's centre, so there is no direction to normalise; count
        // it as watched.
        if (toAnomaly.m_82556_() < 1e-4) return true; // standing in it
        // cos 25° ≈ 0.906.
        double dot = player.m_20154_().m_82526_(toAnomaly.m_82541_());
        return dot > LOOK_DOT && Sight.canSee(player, this);
    }

    // ── Jumpscare ───────────────────────────────────────────────────────────────

    private void triggerCrash(Player player) {
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                ModSounds.JUMPSCARE_STINGER.get(), SoundSource.HOSTILE, 3.0F, 1.0F);
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(),
                ModSounds.WAILER_SCREECH.get(), SoundSource.HOSTILE, 3.0F, 0.8F);
        // Removed before the purge check, so the crash runs once even if the jumpscare logic below
        // fails.
        this.m_146870_();

        // The purge fires unless the player has been forgiven.
        if (player instanceof ServerPlayer sp) {
            // The forgiveness check happens before markCompleted, so the result reflects the
            // player's state before completion is recorded.
            boolean committed = !Judgement.forgiven(sp);
            DayOfStillnessEvent.markCompleted(sp);
            SybeRiaNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(
                            () -> sp),
                    new AnomalyJumpscarePacket(committed));
            SybeRia.LOGGER.error(
                    "The Anomaly caught {} — purge {} ({}).",
                    player.m_7755_().getString(), committed,
                    Judgement.describe(sp));
        } else {
            SybeRia.LOGGER.error(
                    "The Anomaly caught {}.", player.m_7755_().getString());
        }
    }

    // ── Silence — no ambient, minimal sounds ────────────────────────────────────

    @Override protected SoundEvent m_7515_()                    { return null; }
    @Override protected SoundEvent m_7975_(DamageSource src)      { return SoundEvents.f_12008_; }
    @Override protected SoundEvent m_5592_()                     { return SoundEvents.f_12059_; }
    @Override protected void m_7355_(BlockPos pos, BlockState s) { /* No steps — it floats */ }
    @Override public boolean m_6149_()                                   { return false; }

    /** Cannot be leashed. */
    @Override public boolean m_6573_(Player player) { return false; }
}
