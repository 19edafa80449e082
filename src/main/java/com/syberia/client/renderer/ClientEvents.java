/*
 * Handles client-only setup events on the mod event bus. It binds a renderer factory to each of
 * seven entity types and registers the flat chaser mesh under PNG_CHASER_LAYER, which
 * PngChaserRenderer bakes. On the main thread it gives the memory leaves block its own render
 * layer. It also adds the jumpscare HUD overlay. The registries here are keyed by the mod's
 * entity, block and layer objects, so a new entity needs both a renderer line and, for a
 * hand-built model, a layer definition.
 */
package com.syberia.client.renderer;

import com.syberia.client.model.PngChaserModel;
import com.syberia.client.screen.JumpscareOverlay;
import com.syberia.registry.ModBlocks;
import com.syberia.registry.ModEntities;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * The same location is used both to register the mesh and to bake it in PngChaserRenderer, so
     * changing it in one place breaks the other.
     */
    public static final ModelLayerLocation PNG_CHASER_LAYER = new ModelLayerLocation(
            new ResourceLocation("syberia", "png_chaser"), "main");

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each factory is a constructor reference that Forge calls with a renderer context when
        // renderers are built.
        event.registerEntityRenderer(ModEntities.STALKER.get(), StalkerRenderer::new);
        event.registerEntityRenderer(ModEntities.PNG_CHASER.get(), PngChaserRenderer::new);
        event.registerEntityRenderer(ModEntities.CORRUPTED_PLAYER.get(), CorruptedPlayerRenderer::new);
        event.registerEntityRenderer(ModEntities.WAILER.get(), WailerRenderer::new);
        event.registerEntityRenderer(ModEntities.THE_UNKNOWN.get(), TheUnknownRenderer::new);
        event.registerEntityRenderer(ModEntities.GORED_MOB.get(), GoredMobRenderer::new);
        event.registerEntityRenderer(ModEntities.THE_ANOMALY.get(), TheAnomalyRenderer::new);
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // Client setup runs in parallel with other mods, so the render-layer assignment is
        // deferred with enqueueWork to run on the main thread.
        event.enqueueWork(() -> {
            // MEMORY_LEAVES has alpha-tested pixels, so it gets its own render layer.
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.MEMORY_LEAVES.get(),
                    RenderType.m_110457_());
        });
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The supplier is invoked by Forge later rather than at registration.
        event.registerLayerDefinition(PNG_CHASER_LAYER, PngChaserModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
        // aboveAll = drawn on top of every other HUD overlay.
        event.registerAboveAll("jumpscare", new JumpscareOverlay());
    }
}
