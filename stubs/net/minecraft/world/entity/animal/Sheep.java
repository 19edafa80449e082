// Stand-in for Minecraft's Sheep: an animal that can be sheared once.
package net.minecraft.world.entity.animal;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.Level;

public class Sheep extends Animal {
    private boolean sheared;

    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_29873_() { // createAttributes
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 8.0).m_22268_(Attributes.f_22279_, 0.23);
    }

    public boolean m_29875_() { return sheared; } // isSheared
    public void m_29878_(boolean sheared) { this.sheared = sheared; } // setSheared

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) { // interact: shearing
        ItemStack stack = player.m_21120_(hand);
        // Shearing here only sets the flag and succeeds on either side; Minecraft's sheep shears
        // only on the server, drops wool and wears the shears.
        if (!sheared && stack.m_41720_() instanceof ShearsItem) {
            sheared = true;
            return InteractionResult.SUCCESS;
        }
        return super.m_6096_(player, hand);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Sheared", sheared);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        sheared = tag.m_128471_("Sheared");
    }
}
