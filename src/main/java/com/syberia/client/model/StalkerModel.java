package com.syberia.client.model;

import com.syberia.entity.StalkerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Every Stalker shares one set of geometry, texture and animation, since the getters ignore the
 * entity.
 */
public class StalkerModel extends GeoModel<StalkerEntity> {

    /**
     * These paths are resolved under the assets folder of the syberia namespace; if one is
     * renamed, the matching file must be renamed too.
     */
    private static final ResourceLocation GEO =
            new ResourceLocation("syberia", "geo/stalker.geo.json");
    private static final ResourceLocation TEX =
            new ResourceLocation("syberia", "textures/entity/stalker/stalker.png");
    private static final ResourceLocation ANIM =
            new ResourceLocation("syberia", "animations/stalker.animation.json");

    @Override public ResourceLocation getModelResource(StalkerEntity e)     { return GEO; }
    @Override public ResourceLocation getTextureResource(StalkerEntity e)   { return TEX; }
    @Override public ResourceLocation getAnimationResource(StalkerEntity e) { return ANIM; }
}
