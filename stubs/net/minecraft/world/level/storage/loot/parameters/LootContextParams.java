// Stand-in for Minecraft's LootContextParams.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Holds five of Minecraft's parameters, with bare names lacking the minecraft namespace.
 */
public class LootContextParams {
    public static final LootContextParam<Entity> f_81455_ = new LootContextParam<>("this_entity"); // THIS_ENTITY
    public static final LootContextParam<Player> f_81456_ = new LootContextParam<>("last_damage_player"); // LAST_DAMAGE_PLAYER
    public static final LootContextParam<DamageSource> f_81457_ = new LootContextParam<>("damage_source"); // DAMAGE_SOURCE
    public static final LootContextParam<Entity> f_81458_ = new LootContextParam<>("killer_entity"); // KILLER_ENTITY
    public static final LootContextParam<Vec3> f_81460_ = new LootContextParam<>("origin"); // ORIGIN
}
