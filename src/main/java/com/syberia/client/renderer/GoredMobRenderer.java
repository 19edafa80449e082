/*
 * Renders a gored mob as a sheep, cow or pig, chosen per entity by its gored type. Three private
 * renderers are built once from the context. The texture lookup and the draw call both go through
 * the same selector, so the body model and the texture always agree. The draw is handed over
 * whole, so model, texture and shadow radius come from the chosen sub-renderer.
 */
package com.syberia.client.renderer;

import com.syberia.client.model.GoredSheepModel;
import com.syberia.entity.GoredMobEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.CowModel;
import net.minecraft.client.model.PigModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Delegates to sheep/cow/pig renderers based on the entity's gored type.
 */
public class GoredMobRenderer extends EntityRenderer<GoredMobEntity> {

    /**
     * The three delegates are built once and reused for every gored mob, not created on each
     * frame.
     */
    private final GoredSheepRenderer sheepRenderer;
    private final CowRenderer cowRenderer;
    private final PigRenderer pigRenderer;

    public GoredMobRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        // All three use custom subclasses so the texture lookup returns our gored- textures.
        this.sheepRenderer = new GoredSheepRenderer(ctx);
        // This resolves to the nested CowRenderer below, because no other class of that name is
        // imported, and the same goes for PigRenderer on the next line.
        this.cowRenderer = new CowRenderer(ctx);
        this.pigRenderer = new PigRenderer(ctx);
    }

    @Override
    public ResourceLocation m_5478_(GoredMobEntity entity) {
        return getDelegate(entity).m_5478_(entity);
    }

    @Override
    public void m_7392_(GoredMobEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        // The full render call is forwarded, so the chosen delegate does the model posing and
        // drawing.
        getDelegate(entity).m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Only the values 1 and 2 are mapped. A type of 1 gives the pig, 2 gives the cow, and 0, a
     * negative value or anything above 2 falls back to the sheep.
     */
    private MobRenderer<GoredMobEntity, ?> getDelegate(GoredMobEntity entity) {
        return switch (entity.getGoredType()) {
            case 1 -> pigRenderer;
            case 2 -> cowRenderer;
            default -> sheepRenderer;
        };
    }

    // ---------- Sub-renderers with custom textures ----------

    /** Sheep with the gored texture, baked from the sheep model layer. */
    private static class GoredSheepRenderer extends MobRenderer<GoredMobEntity, GoredSheepModel> {
        private static final ResourceLocation SHEEP_TEX =
                new ResourceLocation("syberia", "textures/entity/gored_mob/goredsheep.png");

        GoredSheepRenderer(EntityRendererProvider.Context ctx) {
            // Uses the custom sheep model baked from the vanilla sheep layer, with a 0.7 shadow
            // radius that is wider than the 0.5 used for the cow and pig.
            super(ctx, new GoredSheepModel(ctx.m_174023_(ModelLayers.f_171177_)), 0.7F);
        }

        @Override
        public ResourceLocation m_5478_(GoredMobEntity entity) {
            return SHEEP_TEX;
        }
    }

    private static class CowRenderer extends MobRenderer<GoredMobEntity, CowModel<GoredMobEntity>> {
        /**
         * Like the sheep and pig textures, this path must match a file under the syberia assets
         * folder.
         */
        private static final ResourceLocation COW_TEX =
                new ResourceLocation("syberia", "textures/entity/gored_mob/goredcow.png");

        CowRenderer(EntityRendererProvider.Context ctx) {
            // Bakes the vanilla cow layer into a cow model typed to the gored entity.
            super(ctx, new CowModel<>(ctx.m_174023_(ModelLayers.f_171284_)), 0.5F);
        }

        @Override
        public ResourceLocation m_5478_(GoredMobEntity entity) { return COW_TEX; }
    }

    private static class PigRenderer extends MobRenderer<GoredMobEntity, PigModel<GoredMobEntity>> {
        private static final ResourceLocation PIG_TEX =
                new ResourceLocation("syberia", "textures/entity/gored_mob/goredpig.png");

        PigRenderer(EntityRendererProvider.Context ctx) {
            // Bakes the vanilla pig layer into a pig model typed to the gored entity.
            super(ctx, new PigModel<>(ctx.m_174023_(ModelLayers.f_171205_)), 0.5F);
        }

        @Override
        public ResourceLocation m_5478_(GoredMobEntity entity) { return PIG_TEX; }
    }
}
