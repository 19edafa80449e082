// Stand-in for Minecraft's Player: a named living entity with an inventory, abilities and item cooldowns.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    public enum BedSleepingProblem { NOT_POSSIBLE_NOW, OTHER_PROBLEM }

    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    public final InventoryMenu f_36095_ = new InventoryMenu(); // inventoryMenu
    public AbstractContainerMenu f_36096_ = f_36095_; // containerMenu
    protected boolean spectator;
    private BlockPos sleepingPos;

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder m_36340_() { // createAttributes
        return LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); } // getName
    public String m_6302_() { return name; } // getScoreboardName

    public Inventory m_150109_() { return inventory; } // getInventory
    public Abilities m_150110_() { return abilities; } // getAbilities
    public ItemCooldowns m_36335_() { return cooldowns; } // getCooldowns
    public boolean m_7500_() { return abilities.f_35937_; } // isCreative
    public boolean m_5833_() { return spectator; } // isSpectator

    /**
     * Fixed 1.62 in every pose, while Minecraft's is lower when crouching, swimming or sleeping.
     */
    @Override
    public float m_20192_() { return 1.62F; } // getEyeHeight

    @Override
    public SoundSource m_5720_() { return SoundSource.PLAYERS; } // getSoundSource

    @Override
    public boolean m_6673_(DamageSource source) { // isInvulnerableTo
        return super.m_6673_(source) || abilities.f_35934_ && !source.bypassesInvulnerability();
    }

    public boolean m_6147_() { // onClimbable
        // Only this one block counts, while Minecraft uses the climbable block tag and a flying
        // player never climbs.
        return m_9236_().m_8055_(m_20183_()).m_60734_() == Blocks.f_50155_;
    }

    /** Shown above the hotbar (actionBar) or in chat; the stand-in player has no screen of its own. */
    public void m_5661_(Component message, boolean actionBar) { } // displayClientMessage

    // ── hands: the main hand is the selected hotbar slot ──
    @Override
    public ItemStack m_21120_(InteractionHand hand) { // getItemInHand
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.m_8020_(Inventory.OFFHAND_SLOT);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) { // setItemInHand
        inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : Inventory.OFFHAND_SLOT, stack);
    }

    @Override
    protected void m_5907_() { inventory.m_36071_(); } // dropEquipment

    /** Attacks with the attack damage attribute plus the held item's as a player attack; a landed hit wears the item. */
    public void m_5706_(Entity target) { // attack
        ItemStack weapon = m_21205_();
        float damage = (float) m_21133_(Attributes.f_22281_) + weapon.m_41720_().attackDamage();
        if (target.m_6469_(m_269291_().m_269075_(this), damage) && target instanceof LivingEntity living) {
            weapon.m_41720_().hurtEnemy(weapon, living, this);
        }
    }

    /** Right-click on an entity: posts PlayerInteractEvent.EntityInteract; if not canceled, the entity's interact runs. */
    public InteractionResult m_36157_(Entity target, InteractionHand hand) { // interactOn
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(this, hand, target);
        // A canceled event always gives PASS, while Forge uses the event's cancellation result.
        if (MinecraftForge.EVENT_BUS.post(event)) return InteractionResult.PASS;
        return target.m_6096_(this, hand);
    }

    // ── sleeping ──
    public boolean m_5803_() { return sleepingPos != null; } // isSleeping
    public void m_5802_(BlockPos pos) { sleepingPos = pos; } // startSleeping
    public void m_5796_() { sleepingPos = null; } // stopSleeping

    // ── tick: PlayerTickEvent START and END around it ──
    @Override
    public void m_8119_() { // tick
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        cooldowns.m_41518_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        // Saves only the selected slot, while Minecraft also saves the inventory and abilities.
        tag.m_128405_("SelectedItemSlot", inventory.f_35977_);
    }

    @Override
    public void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        inventory.f_35977_ = tag.m_128451_("SelectedItemSlot");
    }
}
