/*
 * Gives the dream dimension a fixed look on the client: a constant dark red fog, fog at every
 * position, no sky type and no cloud layer. The MOD-bus handler binds one instance to the dream
 * dimension's key location when the client registers dimension effects.
 */
package com.syberia.client;

import com.syberia.world.dim.dream.DreamDimensions;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Dark red fog over the dream, no sky, foggy everywhere. */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class DreamSkyEffects extends DimensionSpecialEffects {

    /**
     * Returned as-is by m_5927_, so the fog colour ignores both the incoming colour and the sun
     * height.
     */
    private static final Vec3 FOG = new Vec3(0.30, 0.078, 0.066);

    /** NaN cloud height suppresses the cloud layer entirely. */
    public DreamSkyEffects() {
        super(Float.NaN, true, SkyType.NONE, false, false);
    }

    @Override
    public Vec3 m_5927_(Vec3 colour, float sunHeight) {
        return FOG;
    }

    @Override
    public boolean m_5781_(int x, int y) {
        // True for any x and y, with no lookup.
        return true;
    }

    @Override
    public float[] m_7518_(float timeOfDay, float partialTicks) {
        // Null for every time of day, so no colour array is supplied.
        return null;
    }

    @SubscribeEvent
    public static void register(RegisterDimensionSpecialEffectsEvent event) {
        event.register(DreamDimensions.DREAM_KEY.m_135782_(), new DreamSkyEffects());
    }
}
