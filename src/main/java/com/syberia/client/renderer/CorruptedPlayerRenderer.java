/*
 * Draws the corrupted player with the wide-armed vanilla player model and a single fixed texture.
 * It also adds an armor layer and a head-item layer, so equipment on the entity is shown as it is
 * for a player.
 */
package com.syberia.client.renderer;

import com.syberia.entity.CorruptedPlayerEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CustomHeadLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class CorruptedPlayerRenderer extends MobRenderer<CorruptedPlayerEntity, PlayerModel<CorruptedPlayerEntity>> {

    private static final ResourceLocation TEXTURE = new ResourceLocation(
            "syberia", "textures/entity/corrupted_player/corrupted_player.png");

    public CorruptedPlayerRenderer(EntityRendererProvider.Context ctx) {
        // The false selects the wide-arm variant, and 0.5 is the shadow radius.
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        // Armor uses two humanoid models baked from two separate armor layers, plus the context's
        // model manager.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(ctx.m_174023_(ModelLayers.f_171165_)),
                ctx.m_266367_()));
        // The head layer draws whatever item sits in the head slot, using the context's model set
        // and item-in-hand renderer.
        this.m_115326_(new CustomHeadLayer<>(
                this, ctx.m_174027_(), ctx.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(CorruptedPlayerEntity entity) {
        return TEXTURE;
    }
}
