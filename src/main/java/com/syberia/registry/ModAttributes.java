/*
 * Supplies the attribute set for each of the mod's seven entity types when the mod event bus fires
 * EntityAttributeCreationEvent; the entity types come from the ModEntities registry objects and
 * each set from that entity class's createAttributes().
 */
package com.syberia.registry;

import com.syberia.entity.CorruptedPlayerEntity;
import com.syberia.entity.GoredMobEntity;
import com.syberia.entity.PngChaserEntity;
import com.syberia.entity.StalkerEntity;
import com.syberia.entity.TheAnomalyEntity;
import com.syberia.entity.TheUnknownEntity;
import com.syberia.entity.WailerEntity;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModAttributes {

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        // Every entity type put here needs its registry object already resolved, since get() is
        // called while the event runs; an entity left out of this list has no attribute set of its
        // own.
        event.put(ModEntities.STALKER.get(), StalkerEntity.createAttributes().m_22265_());
        event.put(ModEntities.PNG_CHASER.get(), PngChaserEntity.createAttributes().m_22265_());
        event.put(ModEntities.CORRUPTED_PLAYER.get(), CorruptedPlayerEntity.createAttributes().m_22265_());
        event.put(ModEntities.WAILER.get(), WailerEntity.createAttributes().m_22265_());
        event.put(ModEntities.THE_UNKNOWN.get(), TheUnknownEntity.createAttributes().m_22265_());
        event.put(ModEntities.GORED_MOB.get(), GoredMobEntity.createAttributes().m_22265_());
        event.put(ModEntities.THE_ANOMALY.get(), TheAnomalyEntity.createAttributes().m_22265_());
    }
}
