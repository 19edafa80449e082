// Stand-in for Minecraft's DamageSources: makes the damage sources the mod and the stand-in deal.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * One shared instance here; the game makes one per registry access.
     */
    public static final DamageSources INSTANCE = new DamageSources();

    public DamageSource m_269264_() { return new DamageSource("generic", null, null, false); } // generic
    public DamageSource m_287172_() { return new DamageSource("genericKill", null, null, true); } // genericKill
    public DamageSource m_269075_(Player player) { return new DamageSource("player", player, player, false); } // playerAttack
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource("mob", mob, mob, false); } // mobAttack
}
