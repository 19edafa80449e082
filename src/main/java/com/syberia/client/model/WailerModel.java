/*
 * Gives GeckoLib one fixed set of model, texture and animation locations for the Wailer.
 */
package com.syberia.client.model;

import com.syberia.entity.WailerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class WailerModel extends GeoModel<WailerEntity> {

    /**
     * These paths must match resource files under the syberia namespace, or GeckoLib will fail
     * to load the model.
     */
    private static final ResourceLocation GEO =
            new ResourceLocation("syberia", "geo/wailer.geo.json");
    private static final ResourceLocation TEX =
            new ResourceLocation("syberia", "textures/entity/wailer/wailer.png");
    private static final ResourceLocation ANIM =
            new ResourceLocation("syberia", "animations/wailer.animation.json");

    /**
     * The entity parameter is unused, so every Wailer is drawn from the same three files.
     */
    @Override public ResourceLocation getModelResource(WailerEntity e)     { return GEO; }
    @Override public ResourceLocation getTextureResource(WailerEntity e)   { return TEX; }
    @Override public ResourceLocation getAnimationResource(WailerEntity e) { return ANIM; }
}
