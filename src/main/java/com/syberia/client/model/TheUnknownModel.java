/*
 * Supplies GeckoLib with constant geometry, texture and animation paths for the Unknown entity.
 * The same three are used for every instance.
 */
package com.syberia.client.model;

import com.syberia.entity.TheUnknownEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class TheUnknownModel extends GeoModel<TheUnknownEntity> {

    /**
     * These paths must match resource files under the syberia namespace, or GeckoLib will fail
     * to load the model.
     */
    private static final ResourceLocation GEO =
            new ResourceLocation("syberia", "geo/the_unknown.geo.json");
    private static final ResourceLocation TEX =
            new ResourceLocation("syberia", "textures/entity/the_unknown/the_unknown.png");
    private static final ResourceLocation ANIM =
            new ResourceLocation("syberia", "animations/the_unknown.animation.json");

    /**
     * The same location comes back for any entity passed in, so a per-entity skin would need logic
     * here.
     */
    @Override public ResourceLocation getModelResource(TheUnknownEntity e)     { return GEO; }
    @Override public ResourceLocation getTextureResource(TheUnknownEntity e)   { return TEX; }
    @Override public ResourceLocation getAnimationResource(TheUnknownEntity e) { return ANIM; }
}
