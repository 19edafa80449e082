/*
 * Registers the codec for the lorebook global loot modifier under the syberia namespace.
 * register(bus) must be called with an event bus for it to take effect.
 */
package com.syberia.registry;

import com.syberia.loot.LorebookModifier;
import com.mojang.serialization.Codec;

import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModLootModifiers {
    private ModLootModifiers() {}

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS,
                    "syberia");

    /**
     * LorebookModifier.CODEC is passed as the supplier itself, so it is resolved only when the
     * serializer registry fires.
     */
    public static final RegistryObject<Codec<? extends IGlobalLootModifier>> LOREBOOK =
            SERIALIZERS.register("lorebook", LorebookModifier.CODEC);

    public static void register(IEventBus bus) {
        SERIALIZERS.register(bus);
    }
}
