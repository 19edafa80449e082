/*
 * Maps every Anomaly entity to one fixed GeckoLib geometry file, texture and animation file in the
 * syberia namespace.
 */
package com.syberia.client.model;

import com.syberia.entity.TheAnomalyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TheAnomalyModel extends GeoModel<TheAnomalyEntity> {

    /**
     * These paths must match resource files under the syberia namespace, or GeckoLib will fail
     * to load the model.
     */
    private static final ResourceLocation GEO =
            new ResourceLocation("syberia", "geo/the_anomaly.geo.json");
    private static final ResourceLocation TEX =
            new ResourceLocation("syberia", "textures/entity/the_anomaly/the_anomaly.png");
    private static final ResourceLocation ANIM =
            new ResourceLocation("syberia", "animations/the_anomaly.animation.json");

    /**
     * The entity argument is ignored, so all instances share the same resources and no variants
     * are possible.
     */
    @Override public ResourceLocation getModelResource(TheAnomalyEntity e)     { return GEO; }
    @Override public ResourceLocation getTextureResource(TheAnomalyEntity e)   { return TEX; }
    @Override public ResourceLocation getAnimationResource(TheAnomalyEntity e) { return ANIM; }
}
