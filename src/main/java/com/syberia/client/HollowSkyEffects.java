/*
 * Gives the Hollow its client-side look: a constant hazy grey fog, fog at every position, no sky
 * type, and clouds at height 160. The MOD-bus handler registers one instance under the Hollow
 * dimension's key location.
 */
package com.syberia.client;

import com.syberia.world.dim.hollow.HollowDimensions;

import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterDimensionSpecialEffectsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Grey fog over the Hollow: no sky, clouds at height 160, foggy everywhere. */
@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class HollowSkyEffects extends DimensionSpecialEffects {

    /** Washed-out, hazy grey. */
    private static final Vec3 FOG = new Vec3(0.42, 0.42, 0.44);

    public HollowSkyEffects() {
        // Unlike the dream effects, this passes a real cloud height of 160 instead of NaN. The
        // other four arguments are the same.
        super(160.0f, true, SkyType.NONE, false, false);
    }

    @Override
    public Vec3 m_5927_(Vec3 colour, float sunHeight) {
        // The fog colour stays the same whatever colour or sun height is passed in.
        return FOG;
    }

    @Override
    public boolean m_5781_(int x, int y) {
        return true;
    }

    @Override
    public float[] m_7518_(float timeOfDay, float partialTicks) {
        // Null for any time of day, so no colour array is supplied.
        return null;
    }

    @SubscribeEvent
    public static void register(RegisterDimensionSpecialEffectsEvent event) {
        // Runs on the MOD bus during client setup, once per registration event.
        event.register(HollowDimensions.HOLLOW_KEY.m_135782_(), new HollowSkyEffects());
    }
}
