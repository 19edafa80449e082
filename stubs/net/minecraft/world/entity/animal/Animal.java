// Stand-in for Minecraft's Animal: fed its food it falls in love; two of a kind in love near each other breed.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;

public abstract class Animal extends AgeableMob {
    private int inLove;
    private Player loveCause;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public boolean m_6898_(ItemStack stack) { return stack.m_41720_() == Items.f_42405_; } // isFood: wheat

    /** Fed its food while grown and not in love: one item used (unless creative), in love for 600 ticks. */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) { // interact (mobInteract)
        ItemStack stack = player.m_21120_(hand);
        if (!m_6898_(stack) || m_146764_() != 0 || inLove > 0) return super.m_6096_(player, hand);
        if (!player.m_7500_()) stack.m_41774_(1);
        inLove = 600;
        loveCause = player;
        return InteractionResult.SUCCESS;
    }

    /** Love wears off; in love, it breeds with one of its kind in love within 8 blocks. */
    @Override
    protected void m_8107_() { // aiStep
        super.m_8107_();
        if (inLove > 0) inLove--;
        if (inLove == 0 || !(m_9236_() instanceof ServerLevel level)) return;
        // Breeds at once, while Minecraft's BreedGoal first walks the pair together.
        for (Animal mate : level.m_45976_(getClass(), m_20191_().m_82400_(8.0))) {
            if (mate != this && mate.inLove > 0) {
                m_27563_(level, mate);
                return;
            }
        }
    }

    /** Posts BabyEntitySpawnEvent; unless canceled, a baby of this kind joins at this animal. Both parents rest. */
    public void m_27563_(ServerLevel level, Animal mate) { // spawnChildFromBreeding
        // The child is a new entity of this one's type, and a child the event swaps in is ignored.
        AgeableMob child = (AgeableMob) m_6095_().m_20615_(level);
        Player cause = loveCause != null ? loveCause : mate.loveCause;
        boolean canceled = MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(this, mate, child, cause));
        for (Animal parent : new Animal[] {this, mate}) {
            parent.m_146762_(6000);
            parent.inLove = 0;
            parent.loveCause = null;
        }
        if (canceled) return;
        child.m_146762_(-24000);
        child.m_7678_(m_20185_(), m_20186_(), m_20189_(), 0F, 0F);
        level.m_7967_(child);
    }
}
