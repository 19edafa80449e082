// Stand-in for Minecraft's LivingEntity: health, damage, death, effects, attributes.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

/**
 * Health, effects and held items live in plain fields; unlike Minecraft's LivingEntity, nothing
 * here is synced to clients.
 */
public abstract class LivingEntity extends Entity {
    public float f_20883_; // yBodyRot
    public float f_20884_; // yBodyRotO
    public float f_20885_; // yHeadRot
    public float f_20886_; // yHeadRotO
    public float f_20900_; // xxa (sideways input)
    public float f_20901_; // yya (vertical input)
    public float f_20902_; // zza (forward input)
    public int f_20919_; // deathTime
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health, lastHurt;
    private boolean dead, jumping;
    private ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    private LivingEntity lastHurtByMob;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.get(type);
        if (supplier == null) throw new IllegalStateException("No attributes registered for " + type);
        supplier.fill(attributes);
        health = m_21233_();
    }

    @Override
    protected void m_8097_() { } // defineSynchedData

    /**
     * Only Health is saved and loaded, where Minecraft also stores effects, attributes and
     * absorption.
     */
    @Override
    public void m_7380_(CompoundTag tag) { tag.m_128350_("Health", health); } // addAdditionalSaveData

    @Override
    public void m_7378_(CompoundTag tag) { if (tag.m_128441_("Health")) health = tag.m_128457_("Health"); } // readAdditionalSaveData

    // ── attributes ──
    public static AttributeSupplier.Builder m_21183_() { // createLivingAttributes
        // Adds three attributes, where Minecraft's builder also adds armor and armor toughness.
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_).m_22266_(Attributes.f_22279_);
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.get(attribute); } // getAttribute

    public double m_21133_(Attribute attribute) { // getAttributeValue
        AttributeInstance instance = attributes.get(attribute);
        if (instance == null) throw new IllegalArgumentException("Entity " + this + " has no attribute " + attribute);
        return instance.m_22135_();
    }

    // ── health ──
    public float m_21223_() { return health; } // getHealth
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); } // setHealth
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); } // getMaxHealth
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); } // heal
    public boolean m_21224_() { return health <= 0.0F; } // isDeadOrDying
    public LivingEntity m_21188_() { return lastHurtByMob; } // getLastHurtByMob

    @Override
    public boolean m_6084_() { return super.m_6084_() && health > 0.0F; } // isAlive

    /**
     * Minecraft also refuses player targets on peaceful difficulty, but this stub never checks
     * difficulty.
     */
    public boolean m_6779_(LivingEntity target) { // canAttack
        if (target.m_20147_() || !target.m_6084_()) return false;
        return !(target instanceof Player p) || !p.m_7500_() && !p.m_5833_();
    }

    public boolean m_6149_() { return true; } // shouldDropExperience

    @Override
    public boolean m_6094_() { return m_6084_(); } // isPushable

    public void m_6862_(boolean jumping) { this.jumping = jumping; } // setJumping

    public void m_5618_(float rot) { f_20883_ = rot; } // setYBodyRot
    public void m_5616_(float rot) { f_20885_ = rot; } // setYHeadRot

    @Override
    public boolean m_6469_(DamageSource source, float amount) { // hurt
        // Unlike Minecraft, this also runs on the client and skips armor, absorption, knockback
        // and Forge's attack and hurt events.
        if (m_6673_(source) || dead || health <= 0.0F) return false;
        if (f_19802_ > 10) { // just hit: only what this hit exceeds the last one by counts
            if (amount <= lastHurt) return false;
            float exceeding = amount - lastHurt;
            lastHurt = amount;
            amount = exceeding;
        } else {
            lastHurt = amount;
            f_19802_ = 20;
        }
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        m_21153_(health - amount);
        if (health <= 0.0F) {
            m_6667_(source);
        } else {
            SoundEvent sound = m_7975_(source);
            if (sound != null) m_5496_(sound, 1.0F, 1.0F);
        }
        return true;
    }

    /** Death: posts LivingDeathEvent (a canceled death does not happen), then drops loot through the global loot modifiers. */
    public void m_6667_(DamageSource source) { // die
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        if (health > 0.0F) health = 0.0F;
        SoundEvent sound = m_5592_();
        if (sound != null) m_5496_(sound, 1.0F, 1.0F);
        if (!m_9236_().f_46443_) {
            // Drops start empty, so only global loot modifiers add items, where Minecraft first
            // rolls the entity's loot table and drops experience.
            List<ItemStack> drops = new ArrayList<>();
            LootContext context = new LootContext(m_217043_())
                    .with(LootContextParams.f_81455_, (Entity) this)
                    .with(LootContextParams.f_81457_, source)
                    .with(LootContextParams.f_81458_, source.m_7639_())
                    .with(LootContextParams.f_81456_, source.m_7639_() instanceof Player p ? p : null)
                    .with(LootContextParams.f_81460_, m_20182_());
            LootModifierManager.apply(drops, context);
            for (ItemStack drop : drops) m_19983_(drop);
            m_5907_();
        }
    }

    protected void m_5907_() { } // dropEquipment

    public ItemEntity m_19983_(ItemStack stack) { // spawnAtLocation
        if (stack.m_41619_() || m_9236_().f_46443_) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    protected SoundEvent m_7975_(DamageSource source) { return null; } // getHurtSound
    protected SoundEvent m_5592_() { return null; } // getDeathSound

    // ── effects ──
    public boolean m_7292_(MobEffectInstance instance) { // addEffect
        // Adds the effect with no canBeAffected check first, unlike Minecraft.
        MobEffectInstance current = effects.get(instance.m_19544_());
        if (current == null) {
            effects.put(instance.m_19544_(), new MobEffectInstance(instance));
            return true;
        }
        return current.m_19558_(instance);
    }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; } // removeEffect
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); } // hasEffect
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); } // getEffect
    public java.util.Collection<MobEffectInstance> m_21220_() { return effects.values(); } // getActiveEffects

    // ── hands ──
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; } // getItemInHand

    public void m_21008_(InteractionHand hand, ItemStack stack) { // setItemInHand
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); } // getMainHandItem
    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); } // getOffhandItem

    // ── tick ──
    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (m_213877_()) return;
        if (f_19802_ > 0) f_19802_--;
        for (Iterator<MobEffectInstance> it = effects.values().iterator(); it.hasNext(); ) {
            if (!it.next().tick()) it.remove();
        }
        // Jumps at a fixed 0.42, without the jump boost or block jump factor Minecraft adds.
        if (jumping && m_20096_()) m_20334_(m_20184_().f_82479_, 0.42, m_20184_().f_82481_);
        // Runs aiStep only while health is above zero, where Minecraft calls it every tick.
        if (health > 0.0F) m_8107_();
        else if (++f_20919_ >= 20 && !m_9236_().f_46443_) m_142687_(RemovalReason.KILLED);
    }

    protected void m_8107_() { } // aiStep
}
