// Stand-in for Minecraft's Mob: goal selectors, navigation, look control.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/**
 * Saves only NoAI and PersistenceRequired of the many fields Minecraft's Mob stores.
 */
public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected int f_21364_; // xpReward
    private final PathNavigation navigation;
    private final LookControl lookControl;
    private LivingEntity target;
    private boolean noAi, aggressive, persistenceRequired;
    private int ambientSoundTime;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        navigation = new PathNavigation(this, level);
        lookControl = new LookControl(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { // createMobAttributes
        // Minecraft also adds attack knockback here.
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0);
    }

    protected void m_8099_() { } // registerGoals

    @Override
    public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128379_("NoAI", noAi);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        noAi = tag.m_128471_("NoAI");
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }

    public PathNavigation m_21573_() { return navigation; } // getNavigation
    public LookControl m_21563_() { return lookControl; } // getLookControl

    public LivingEntity m_5448_() { return target; } // getTarget
    public void m_6710_(LivingEntity target) { this.target = target; } // setTarget
    public boolean m_5912_() { return aggressive; } // isAggressive
    public void m_6858_(boolean aggressive) { this.aggressive = aggressive; } // setAggressive
    public boolean m_21525_() { return noAi; } // isNoAi
    public void m_21557_(boolean noAi) { this.noAi = noAi; } // setNoAi
    public boolean m_21532_() { return persistenceRequired; } // isPersistenceRequired
    public void m_21530_() { persistenceRequired = true; } // setPersistenceRequired

    /**
     * Always gives true, where Minecraft gives false once the mob is already leashed.
     */
    public boolean m_6573_(Player player) { return true; } // canBeLeashed
    public boolean m_21527_() { return false; } // isSunBurnTick: the stand-in has no burning

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData data, CompoundTag tag) { // finalizeSpawn
        return data;
    }

    public boolean m_6785_(double distanceSqr) { return true; } // removeWhenFarAway

    /** Far from every player (128 blocks), a mob that is not persistent goes away. */
    @Override
    public void m_6043_() { // checkDespawn
        // Minecraft also despawns mobs at random past 32 blocks after long idling, and monsters on
        // peaceful, but this stub does neither.
        if (persistenceRequired || m_9236_().f_46443_) return;
        double nearest = Double.MAX_VALUE;
        for (Player p : m_9236_().m_6907_()) nearest = Math.min(nearest, m_20280_(p));
        if (nearest != Double.MAX_VALUE && nearest > 128 * 128 && m_6785_(nearest)) m_146870_();
    }

    public boolean m_7327_(Entity target) { // doHurtTarget
        // Deals only the attack damage attribute, without the enchantment bonus, knockback or fire
        // aspect that Minecraft applies.
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    protected SoundEvent m_7515_() { return null; } // getAmbientSound

    @Override
    protected void m_8107_() { // aiStep
        if (m_6084_() && f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            SoundEvent sound = m_7515_();
            if (sound != null) m_5496_(sound, 1.0F, 1.0F);
        }
        if (noAi || m_9236_().f_46443_) return;
        m_6043_();
        if (m_213877_()) return;
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        navigation.m_7638_();
        lookControl.m_8128_();
    }
}
