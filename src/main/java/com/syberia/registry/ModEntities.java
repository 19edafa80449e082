/*
 * Declares the seven syberia mob types as deferred entries on the shared ENTITIES register. Each
 * field hands over a supplier, and the builder chain inside it runs only when the entity registry
 * fires. Six types use MobCategory.MONSTER and one uses CREATURE.
 */
package com.syberia.registry;

import com.syberia.entity.CorruptedPlayerEntity;
import com.syberia.entity.GoredMobEntity;
import com.syberia.entity.PngChaserEntity;
import com.syberia.entity.StalkerEntity;
import com.syberia.entity.TheAnomalyEntity;
import com.syberia.entity.TheUnknownEntity;
import com.syberia.entity.WailerEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds every mob type of the syberia namespace. ENTITIES must stay declared above the entries,
 * because static fields initialise top to bottom and each entry calls ENTITIES.register.
 */
public class ModEntities {
    /**
     * Only the supplier lambdas are stored here, so nothing below is built when the class loads,
     * and each RegistryObject is bound only after the register fires.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "syberia");

    /**
     * The id passed to register and the ResourceLocation path given to m_20712_ are the same
     * string, so this builder receives "syberia:stalker"; renaming one without the other splits
     * them.
     */
    public static final RegistryObject<EntityType<StalkerEntity>> STALKER =
            ENTITIES.register("stalker", () -> EntityType.Builder.m_20704_(StalkerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.7f, 2.0f).m_20702_(16)
                    .m_20712_(new ResourceLocation("syberia", "stalker").toString()));

    public static final RegistryObject<EntityType<PngChaserEntity>> PNG_CHASER =
            ENTITIES.register("png_chaser", () -> EntityType.Builder.m_20704_(PngChaserEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.2f, 3.0f).m_20702_(16)
                    .m_20712_(new ResourceLocation("syberia", "png_chaser").toString()));

    public static final RegistryObject<EntityType<CorruptedPlayerEntity>> CORRUPTED_PLAYER =
            ENTITIES.register("corrupted_player", () -> EntityType.Builder.m_20704_(CorruptedPlayerEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f).m_20702_(12)
                    .m_20712_(new ResourceLocation("syberia", "corrupted_player").toString()));

    /**
     * The builder arguments differ from PNG_CHASER only in the second number passed to m_20699_
     * (3.5f against 3.0f).
     */
    public static final RegistryObject<EntityType<WailerEntity>> WAILER =
            ENTITIES.register("wailer", () -> EntityType.Builder.m_20704_(WailerEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.2f, 3.5f).m_20702_(16)
                    .m_20712_(new ResourceLocation("syberia", "wailer").toString()));

    /**
     * Shares the 0.6f, 1.8f pair with CORRUPTED_PLAYER but passes 20 to m_20702_ instead of 12.
     */
    public static final RegistryObject<EntityType<TheUnknownEntity>> THE_UNKNOWN =
            ENTITIES.register("the_unknown", () -> EntityType.Builder.m_20704_(TheUnknownEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.8f).m_20702_(20)
                    .m_20712_(new ResourceLocation("syberia", "the_unknown").toString()));

    /**
     * This is the only entry in CREATURE rather than MONSTER, so it falls in a different spawn
     * group from the rest.
     */
    public static final RegistryObject<EntityType<GoredMobEntity>> GORED_MOB =
            ENTITIES.register("gored_mob", () -> EntityType.Builder.m_20704_(GoredMobEntity::new, MobCategory.CREATURE)
                    .m_20699_(0.9f, 1.0f).m_20702_(16)
                    .m_20712_(new ResourceLocation("syberia", "gored_mob").toString()));

    /**
     * This is the only chain with an extra m_20719_ call, and its 32 is the largest value passed
     * to m_20702_; the others pass 12, 16 or 20.
     */
    public static final RegistryObject<EntityType<TheAnomalyEntity>> THE_ANOMALY =
            ENTITIES.register("the_anomaly", () -> EntityType.Builder.m_20704_(TheAnomalyEntity::new, MobCategory.MONSTER)
                    .m_20699_(1.5f, 3.2f).m_20719_().m_20702_(32)
                    .m_20712_(new ResourceLocation("syberia", "the_anomaly").toString()));
}
