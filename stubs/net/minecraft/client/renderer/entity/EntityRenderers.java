// Stand-in for Minecraft's EntityRenderers: renderer providers by entity type and registered model layers.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    public static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    /** Layer definitions registered through EntityRenderersEvent.RegisterLayerDefinitions. */
    public static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new HashMap<>();

    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) { // register
        PROVIDERS.put(type, provider);
    }

    /** Builds every registered renderer. */
    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context ctx) {
        Map<EntityType<?>, EntityRenderer<?>> out = new HashMap<>();
        // A provider that throws ends the build with its own exception here; Minecraft wraps it in
        // an IllegalArgumentException that names the entity type.
        PROVIDERS.forEach((type, p) -> out.put(type, p.m_174009_(ctx)));
        return out;
    }
}
