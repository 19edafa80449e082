/*
 * Runs a stationary, invulnerable mob whose variant is kept in synced entity data, so clients also
 * know whether it is a sheep, pig or cow, which here picks its sounds. On the server, each tick
 * jitters its horizontal velocity and turns it to face the nearest player within 200 blocks. If
 * that player comes within 4 blocks, it teleports 15 to 25 blocks away from them. It also counts
 * down a lifetime and discards itself at zero. The variant and the remaining lifetime are saved
 * and loaded, so a reloaded mob keeps its kind and resumes its countdown.
 */
package com.syberia.entity;

import java.util.Random;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Invulnerable mob that stares at the nearest player, teleports away when
 * approached and despawns once its lifetime runs out.
 */
public class GoredMobEntity extends Mob {
    /**
     * Synced variant id, holding one of the TYPE_ constants; reads fold stored values into that
     * range.
     */
    private static final EntityDataAccessor<Integer> MOB_TYPE = SynchedEntityData.m_135353_(GoredMobEntity.class, EntityDataSerializers.f_135028_);
    
    private int lifetime = 600; // 30 seconds at 20 TPS
    /**
     * Shared by every instance for the velocity jitter and for the teleport angle and distance.
     */
    private static final Random random = new Random();

    public static final int TYPE_SHEEP = 0;
    public static final int TYPE_PIG = 1;
    public static final int TYPE_COW = 2;

    public GoredMobEntity(EntityType<? extends GoredMobEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Movement speed 0 keeps goals from walking it, so its only motion is the velocity set in the
     * tick; knockback resistance 1 stops hits from shoving it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Sheep is the default, which a mob keeps when its save data has no GoredType.
        this.f_19804_.m_135372_(MOB_TYPE, TYPE_SHEEP);
    }

    public int getGoredType() {
        return this.f_19804_.m_135370_(MOB_TYPE);
    }

    public void setGoredType(int type) {
        this.f_19804_.m_135381_(MOB_TYPE, type);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("GoredType", getGoredType());
        tag.m_128405_("GoredLifetime", lifetime);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("GoredType")) {
            // floorMod folds any stored number into 0..2, e.g. 4 becomes 1 (pig) and -1 becomes 2
            // (cow).
            setGoredType(Math.floorMod(tag.m_128451_("GoredType"), 3));
        }
        if (tag.m_128441_("GoredLifetime")) {
            // Restoring the count lets a reloaded mob continue from where it stopped instead of
            // getting a fresh 600 ticks.
            this.lifetime = tag.m_128451_("GoredLifetime");
        }
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 200.0f));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        
        // Movement, facing, teleporting and the lifetime countdown run only on the server.
        if (!this.m_9236_().f_46443_) {
            // Minimal movement for visual effect
            this.m_20334_(
                (random.nextDouble() - 0.5) * 0.3, 
                this.m_20184_().f_82480_, 
                (random.nextDouble() - 0.5) * 0.3
            );
            // Marks the changed velocity to be sent to clients; each horizontal part lies in
            // [-0.15, 0.15) and vertical motion is kept.
            this.f_19864_ = true;
            
            // Look at nearest player
            Player nearest = this.m_9236_().m_45930_(this, 200.0);
            if (nearest != null) {
                this.m_21563_().m_24960_(nearest, 180.0f, 180.0f);
                
                // Manual rotation
                double dx = nearest.m_20185_() - this.m_20185_();
                double dz = nearest.m_20189_() - this.m_20189_();
                // Yaw in degrees from the mob toward the player: a player 5 blocks along +z gives
                // atan2(0, 5) = 0, and one 5 blocks along +x gives atan2(-5, 0) = -90.
                float yaw = (float) (Math.atan2(-dx, dz) * 180.0 / Math.PI);
                // Applies the same yaw to the entity, head and body rotations so all three agree.
                this.m_146922_(yaw);
                this.f_20885_ = yaw;
                this.m_5618_(yaw);

                // If player gets too close (4 blocks), teleport away
                if (this.m_20270_(nearest) < 4.0) {
                    // Picks a point on a ring around the player, e.g. angle 0 and dist 20 gives tx
                    // = player x + 20 and tz = player z.
                    double angle = random.nextDouble() * Math.PI * 2;
                    double dist = 15.0 + random.nextDouble() * 10.0;
                    double tx = nearest.m_20185_() + Math.cos(angle) * dist;
                    double tz = nearest.m_20189_() + Math.sin(angle) * dist;
                    // Height comes from the world-surface heightmap at the floored column, so the
                    // mob lands on top of whatever is there.
                    int ty = this.m_9236_().m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.WORLD_SURFACE, net.minecraft.util.Mth.m_14107_(tx), net.minecraft.util.Mth.m_14107_(tz));
                    this.m_6021_(tx, ty, tz);
                }
            }

            lifetime--;

            // Uses <= so a loaded lifetime of zero or less removes the mob on its first tick.
            if (lifetime <= 0) {
                this.m_146870_();
            }
        }
    }

    /**
     * Ignores every damage source.
     */
    @Override
    public boolean m_6673_(net.minecraft.world.damagesource.DamageSource source) {
        return true;
    }

    @Override
    public boolean m_6573_(Player player) {
        return false;
    }

    @Override
    public boolean m_6149_() {
        return false;
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_7515_() {
        // Sheep sounds are also the fallback for any other id.
        return switch (getGoredType()) {
            case TYPE_PIG -> net.minecraft.sounds.SoundEvents.f_12235_;
            case TYPE_COW -> net.minecraft.sounds.SoundEvents.f_11832_;
            default -> net.minecraft.sounds.SoundEvents.f_12343_;
        };
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_7975_(net.minecraft.world.damagesource.DamageSource damageSourceIn) {
        // Hurt and death reuse the variant's ambient sound.
        return m_7515_();
    }

    @Override
    protected net.minecraft.sounds.SoundEvent m_5592_() {
        return m_7515_();
    }

    /**
     * Left empty so the mob makes no step sounds.
     */
    @Override
    protected void m_7355_(net.minecraft.core.BlockPos pos, net.minecraft.world.level.block.state.BlockState state) {}

}
