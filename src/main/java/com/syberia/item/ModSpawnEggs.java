/*
 * Registers one ForgeSpawnEggItem per mod entity through a single DeferredRegister. Each public
 * field calls registerEgg with a base name, the entity's RegistryObject and two 0xRRGGBB colours,
 * and keeps the returned RegistryObject for the item.
 */
package com.syberia.item;

import com.syberia.registry.ModEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModSpawnEggs {

    /**
     * The namespace must match the mod id; registry names become syberia plus the name given
     * below.
     */
    public static final DeferredRegister<Item> EGGS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "syberia");

    /**
     * Appends "_spawn_egg" to the name, so "wailer" becomes wailer_spawn_egg; the item is built
     * only when the register supplies it, and the entity type is read through entity.get() only
     * when the egg asks for it.
     */
    private static <T extends Mob> RegistryObject<Item> registerEgg(String name, RegistryObject<EntityType<T>> entity,
                                                                    int primaryColor, int secondaryColor) {
        return EGGS.register(name + "_spawn_egg", () -> new ForgeSpawnEggItem(
                () -> entity.get(),
                primaryColor,
                secondaryColor,
                new Item.Properties()
        ));
    }

    /**
     * Static fields initialise in textual order, so EGGS above already exists when these
     * registerEgg calls run.
     */
    public static final RegistryObject<Item> STALKER_EGG =
            registerEgg("stalker", ModEntities.STALKER, 0x202020, 0xFFFFFF);

    public static final RegistryObject<Item> PNG_CHASER_EGG =
            registerEgg("png_chaser", ModEntities.PNG_CHASER, 0x101010, 0xC02020);

    public static final RegistryObject<Item> CORRUPTED_PLAYER_EGG =
            registerEgg("corrupted_player", ModEntities.CORRUPTED_PLAYER, 0x102040, 0xE0E0E0);

    public static final RegistryObject<Item> WAILER_EGG =
            registerEgg("wailer", ModEntities.WAILER, 0x201818, 0xC04040);

    public static final RegistryObject<Item> THE_UNKNOWN_EGG =
            registerEgg("the_unknown", ModEntities.THE_UNKNOWN, 0x000000, 0xFFFFFF);

    public static final RegistryObject<Item> THE_ANOMALY_EGG =
            registerEgg("the_anomaly", ModEntities.THE_ANOMALY, 0x000000, 0x8B0000);
}
