/*
 * Draws the Stalker through GeckoLib using StalkerModel's fixed resources.
 */
package com.syberia.client.renderer;

import com.syberia.client.model.StalkerModel;
import com.syberia.entity.StalkerEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** GeckoLib renderer for the Stalker. */
public class StalkerRenderer extends GeoEntityRenderer<StalkerEntity> {
    public StalkerRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new StalkerModel());
        // Sets the inherited shadow radius to 0.5.
        this.f_114477_ = 0.5F;
    }
}
