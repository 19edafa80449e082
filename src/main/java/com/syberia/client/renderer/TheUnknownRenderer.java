package com.syberia.client.renderer;

import com.syberia.client.model.TheUnknownModel;
import com.syberia.entity.TheUnknownEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for the Unknown. */
public class TheUnknownRenderer extends GeoEntityRenderer<TheUnknownEntity> {
    public TheUnknownRenderer(EntityRendererProvider.Context ctx) {
        // One model instance serves every Unknown drawn. The field set below is the shadow radius
        // in blocks, overriding the default.
        super(ctx, new TheUnknownModel());
        // A narrow shadow for the narrow, player-sized figure; the GeckoLib constructor is not
        // given one.
        this.f_114477_ = 0.4F;
    }
}
