package com.syberia.client.renderer;

import com.syberia.client.model.WailerModel;
import com.syberia.entity.WailerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for the Wailer. */
public class WailerRenderer extends GeoEntityRenderer<WailerEntity> {
    public WailerRenderer(EntityRendererProvider.Context ctx) {
        // The shadow radius is set after super, which leaves the EntityRenderer default in place
        // until this line runs.
        super(ctx, new WailerModel());
        // About two thirds of the Wailer's 1.2-block width, set here because the GeckoLib
        // constructor is not given a shadow radius.
        this.f_114477_ = 0.8F;
    }
}
