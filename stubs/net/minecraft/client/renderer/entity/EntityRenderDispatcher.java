// Stand-in for Minecraft's EntityRenderDispatcher: the renderers by entity type, the camera, and one entity render call.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.LayerDefinitions;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    public final Camera f_114358_ = new Camera(); // camera
    private boolean renderHitBoxes;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    /** Bakes the vanilla and registered layers and builds every registered renderer (the host does this on resource reload). */
    public void reload() {
        Map<net.minecraft.client.model.geom.ModelLayerLocation, LayerDefinition> roots = new HashMap<>(LayerDefinitions.createRoots());
        roots.putAll(EntityRenderers.LAYERS);
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(this, new EntityModelSet(roots)));
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) { // getRenderer
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    public void m_114473_(boolean show) { renderHitBoxes = show; } // setRenderHitBoxes

    public boolean shouldRenderHitBoxes() { return renderHitBoxes; }

    /** Renders one entity with its renderer, if it has one. */
    public <T extends Entity> void render(T entity, float partialTick) {
        EntityRenderer<? super T> r = m_114382_(entity);
        if (r == null) return;
        MultiBufferSource buffers = type -> VertexConsumer.NONE;
        // Light is fixed at full brightness, and every buffer throws its vertices away.
        r.m_7392_(entity, entity.m_146908_(), partialTick, new PoseStack(), buffers, 0xF000F0);
    }
}
