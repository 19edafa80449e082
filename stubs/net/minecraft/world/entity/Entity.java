// Stand-in for Minecraft's Entity: position, rotation, motion, tick count, persistent data, capabilities.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    public enum RemovalReason { KILLED, DISCARDED, CHANGED_DIMENSION }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot, xRot;
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo: the position at the start of the tick
    public float f_19859_; // yRotO
    public float f_19860_; // xRotO
    private Vec3 motion = new Vec3(0, 0, 0);
    public boolean f_19794_; // noPhysics
    public boolean f_19864_; // hurtMarked: motion set on the server is sent to a player's client
    public int f_19797_; // tickCount
    public int f_19802_; // invulnerableTime: ticks left of the window after a hit
    protected final RandomSource f_19796_ = RandomSource.m_216335_(ThreadLocalRandom.current().nextLong()); // random
    protected final SynchedEntityData f_19804_ = new SynchedEntityData(this); // entityData
    private UUID uuid = UUID.randomUUID();
    private CompoundTag persistentData;
    private RemovalReason removalReason;
    private boolean onGround, noGravity, invulnerable, silent;
    private double walked;
    private final List<ICapabilityProvider> capabilities = new ArrayList<>();
    private boolean capsValid = true;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.addAll(event.getCapabilities().values());
    }

    protected abstract void m_8097_(); // defineSynchedData

    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData

    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    // ── identity, level ──
    public int m_19879_() { return id; } // getId
    public UUID m_20148_() { return uuid; } // getUUID
    public void m_20084_(UUID id) { uuid = id; } // setUUID
    public EntityType<?> m_6095_() { return type; } // getType
    public Level m_9236_() { return level; } // level
    public void m_284127_(Level level) { this.level = level; } // setLevel
    public MinecraftServer m_20194_() { return level.m_7654_(); } // getServer
    /**
     * Always the type's name in this stub, unlike Minecraft, which gives an entity's custom name
     * when it has one.
     */
    public Component m_7755_() { return Component.m_237115_(type.m_20675_()); } // getName
    public RandomSource m_217043_() { return f_19796_; } // getRandom
    public DamageSources m_269291_() { return DamageSources.INSTANCE; } // damageSources

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    public void m_213846_(Component message) { } // sendSystemMessage: only players take messages

    public CommandSourceStack m_20203_() { // createCommandSourceStack
        // Permission level is fixed at 0 for every entity, players included, unlike Minecraft,
        // which asks the entity for its level, so operators get theirs.
        return new CommandSourceStack(this, m_20182_(), level, m_7755_().getString(), 0);
    }

    // ── position, rotation, motion ──
    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); } // blockPosition
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // setPos
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); } // teleportTo

    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    public float m_146908_() { return yRot; } // getYRot
    public void m_146922_(float yRot) { this.yRot = yRot; } // setYRot
    public float m_146909_() { return xRot; } // getXRot
    public void m_146926_(float xRot) { this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot)); } // setXRot

    public Vec3 m_20184_() { return motion; } // getDeltaMovement
    public void m_20256_(Vec3 motion) { this.motion = motion; } // setDeltaMovement
    public void m_20334_(double dx, double dy, double dz) { m_20256_(new Vec3(dx, dy, dz)); } // setDeltaMovement

    public void m_5997_(double dx, double dy, double dz) { // push
        m_20334_(motion.f_82479_ + dx, motion.f_82480_ + dy, motion.f_82481_ + dz);
    }

    public Vec3 m_20154_() { // getLookAngle
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_20205_() { return type.m_20678_(); } // getBbWidth
    public float m_20206_() { return type.m_20679_(); } // getBbHeight
    public float m_20192_() { return m_20206_() * 0.85F; } // getEyeHeight
    public double m_20188_() { return y + m_20192_(); } // getEyeY
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); } // getEyePosition

    public AABB m_20191_() { // getBoundingBox
        double r = m_20205_() / 2.0;
        return new AABB(x - r, y, z - r, x + r, y + m_20206_(), z + r);
    }

    public double m_20275_(double x, double y, double z) { // distanceToSqr
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); } // distanceToSqr
    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20280_(other)); } // distanceTo

    // ── surroundings ──
    private BlockState stateAt(double dy) { return level.m_8055_(BlockPos.m_274561_(x, y + dy, z)); }

    public boolean m_20096_() { return onGround; } // onGround
    /**
     * Only the block at the feet counts here, unlike Minecraft, which reports water found over the
     * entity's whole box during its last tick.
     */
    public boolean m_20069_() { return stateAt(0).m_60734_() == Blocks.f_49990_; } // isInWater
    public boolean m_20077_() { return stateAt(0).m_60734_() == Blocks.f_49991_; } // isInLava
    public boolean m_5830_() { return !f_19794_ && stateAt(m_20192_()).m_280296_(); } // isInWall
    public boolean m_20159_() { return false; } // isPassenger: the stand-in has no riding
    public boolean m_6094_() { return false; } // isPushable

    // ── flags ──
    public boolean m_20068_() { return noGravity; } // isNoGravity
    public void m_20242_(boolean v) { noGravity = v; } // setNoGravity
    public boolean m_20147_() { return invulnerable; } // isInvulnerable
    public void m_20331_(boolean v) { invulnerable = v; } // setInvulnerable
    public boolean m_20067_() { return silent; } // isSilent
    public void m_20225_(boolean v) { silent = v; } // setSilent

    public boolean m_6673_(DamageSource source) { // isInvulnerableTo
        return m_213877_() || invulnerable && !source.bypassesInvulnerability();
    }

    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt

    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // interact

    // ── sound ──
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; } // getSoundSource

    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        if (!silent) level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    protected void m_7355_(BlockPos pos, BlockState state) { } // playStepSound: the stand-in's blocks carry no step sounds

    // ── life cycle ──
    public boolean m_6084_() { return removalReason == null; } // isAlive
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    public RemovalReason m_146911_() { return removalReason; } // getRemovalReason
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard

    public void m_142687_(RemovalReason reason) { // remove
        // Only marks the entity in this stub; the level is never told, unlike Minecraft, where
        // removal also takes the entity out of its level.
        if (removalReason == null) removalReason = reason;
        invalidateCaps();
    }

    public void m_146912_() { removalReason = null; } // unsetRemoved

    public void m_6043_() { } // checkDespawn

    /** One game tick: age, then the motion applied to the position (gravity and a floor, no collision). */
    public void m_8119_() { // tick
        // Minecraft's Entity.tick only does base ticking and leaves movement with collision to
        // subclasses, while this stub applies gravity, motion and friction here itself.
        f_19797_++;
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        Vec3 m = motion;
        if (!f_19794_ && !m_20068_() && !onGround) m = new Vec3(m.f_82479_, m.f_82480_ - 0.08, m.f_82481_);
        double ox = x, oz = z;
        x += m.f_82479_;
        y += m.f_82480_;
        z += m.f_82481_;
        if (!f_19794_) {
            if (stateAt(0).m_280296_() && m.f_82480_ <= 0) {
                y = Math.floor(y) + 1;
                m = new Vec3(m.f_82479_, 0, m.f_82481_);
            }
            onGround = stateAt(-0.01).m_280296_();
            walked += Math.sqrt((x - ox) * (x - ox) + (z - oz) * (z - oz));
            if (onGround && walked >= 1.0) {
                walked = 0;
                BlockPos below = BlockPos.m_274561_(x, y - 0.01, z);
                m_7355_(below, level.m_8055_(below));
            }
        }
        double friction = onGround ? 0.546 : 0.91;
        motion = new Vec3(m.f_82479_ * friction, m.f_82480_ * 0.98, m.f_82481_ * friction);
    }

    // ── capabilities ──
    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!capsValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() { capsValid = false; }

    public void reviveCaps() { capsValid = true; }

    // ── saving ──
    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        // Position, rotation and UUID are saved as separate X, Y, Z, YRot, XRot and a UUID string,
        // unlike Minecraft's Pos and Rotation lists and int-array UUID, so these tags don't match
        // vanilla saves.
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128359_("UUID", uuid.toString());
        tag.m_128365_("ForgeData", getPersistentData());
        // Each serializable provider is keyed by its index in attach order here, unlike Forge,
        // which keys it by the name it was attached under, so saved data depends on attach order.
        CompoundTag caps = new CompoundTag();
        for (ICapabilityProvider provider : capabilities) {
            if (provider instanceof net.minecraftforge.common.capabilities.ICapabilitySerializable<?> s)
                caps.m_128365_(String.valueOf(capabilities.indexOf(provider)), s.serializeNBT());
        }
        tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void m_20258_(CompoundTag tag) { // load
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), tag.m_128457_("YRot"), tag.m_128457_("XRot"));
        if (tag.m_128441_("UUID")) uuid = UUID.fromString(tag.m_128461_("UUID"));
        persistentData = tag.m_128469_("ForgeData");
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        for (ICapabilityProvider provider : capabilities) {
            String key = String.valueOf(capabilities.indexOf(provider));
            if (provider instanceof net.minecraftforge.common.capabilities.ICapabilitySerializable s && caps.m_128441_(key))
                s.deserializeNBT(caps.m_128423_(key));
        }
        m_7378_(tag);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", " + x + ", " + y + ", " + z + "]";
    }
}
