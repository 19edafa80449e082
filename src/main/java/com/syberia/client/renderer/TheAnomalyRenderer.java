package com.syberia.client.renderer;

import com.syberia.client.model.TheAnomalyModel;
import com.syberia.entity.TheAnomalyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for the Anomaly. */
public class TheAnomalyRenderer extends GeoEntityRenderer<TheAnomalyEntity> {
    public TheAnomalyRenderer(EntityRendererProvider.Context ctx) {
        // GeckoLib reads geometry, texture and animations from this one model, shared by every
        // Anomaly this renderer draws.
        super(ctx, new TheAnomalyModel());
        // The Anomaly floats, so it casts no ground shadow.
        this.f_114477_ = 0.0F;
    }
}
