// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;

/**
 * Maps three entity types to suppliers and accepts more through put, where Minecraft's table is
 * fixed and covers every vanilla living entity.
 */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        put(EntityType.f_20532_, Player.m_36340_().m_22265_());
        put(EntityType.f_20520_, Sheep.m_29873_().m_22265_());
        put(EntityType.f_20501_, Zombie.m_34328_().m_22265_());
    }

    /** Called for every EntityAttributeCreationEvent.put. */
    public static void put(EntityType<?> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    public static AttributeSupplier get(EntityType<?> type) { return SUPPLIERS.get(type); }

    public static boolean m_22301_(EntityType<?> type) { return SUPPLIERS.containsKey(type); } // hasSupplier
}
