/*
 * Checks client visuals. Every mob in the syberia namespace must get a renderer, and gored mobs
 * must pick a texture by type. The Regret's model must face the camera, and memory leaves must use
 * the expected render type. Both custom dimensions must name and register their sky effects, and
 * ash may fall only in the Hollow.
 */
package com.syberia.client;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.syberia.TestGame;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.syberia.client.renderer.ClientEvents;
import com.syberia.client.renderer.PngChaserRenderer;
import com.syberia.entity.GoredMobEntity;
import com.syberia.entity.PngChaserEntity;
import com.syberia.registry.ModBlocks;
import com.syberia.world.dim.dream.DreamDimensions;
import com.syberia.world.dim.hollow.HollowDimensions;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LooksTest {

    @Test
    void everyMobRendersAndTheGoredMobPicksItsModelByType() {
        TestGame game = new TestGame();
        Minecraft mc = Minecraft.m_91087_();
        // Every mob is spawned through the command, so each registered type has a live entity to
        // look up.
        for (String mob : new String[] {"stalker", "regret", "him", "wailer", "the_unknown", "the_anomaly",
                "gored_sheep", "gored_pig", "gored_cow"}) game.run("syberia spawn " + mob);
        game.tick(2); // each mob is drawn by its renderer in the render pass

        Set<EntityType<?>> rendered = new HashSet<>();
        // A type counts as rendered when m_114382_ returns non-null for one of its client
        // entities.
        for (Entity e : mc.f_91073_.m_104735_()) if (mc.m_91290_().m_114382_(e) != null) rendered.add(e.m_6095_());
        // Any entity type under the syberia namespace that is left out of the spawn list above
        // fails here.
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues())
            if (ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("syberia"))
                assertTrue(rendered.contains(type), "renderer for " + ForgeRegistries.ENTITY_TYPES.getKey(type));
        assertTrue(EntityRenderers.LAYERS.containsKey(ClientEvents.PNG_CHASER_LAYER));

        // The keys are the values getGoredType returns; for type 1 the expected path is
        // textures/entity/gored_mob/goredpig.png.
        Map<Integer, String> textures = Map.of(0, "goredsheep", 1, "goredpig", 2, "goredcow");
        for (Entity e : mc.f_91073_.m_104735_()) {
            if (!(e instanceof GoredMobEntity gored)) continue;
            @SuppressWarnings("unchecked")
            EntityRenderer<GoredMobEntity> r = (EntityRenderer<GoredMobEntity>) mc.m_91290_().m_114382_(gored);
            assertEquals("textures/entity/gored_mob/" + textures.get(gored.getGoredType()) + ".png", r.m_5478_(gored).m_135815_());
        }

        // assertSame requires the very instance returned by RenderType.m_110457_, not merely an
        // equal one.
        assertSame(RenderType.m_110457_(), ItemBlockRenderTypes.TYPES.get(ModBlocks.MEMORY_LEAVES.get()));
    }

    @Test
    void theRegretTurnsItsFaceToTheCameraWhateverItsBodyYaw() throws Exception {
        TestGame game = new TestGame();
        // The 30 set here reappears below as 180F - 30F, the only angle the expected pose uses.
        game.player.m_146922_(30F);
        game.run("syberia spawn regret");
        game.tick(1);
        Minecraft mc = Minecraft.m_91087_();
        PngChaserEntity regret = game.overworld().m_45976_(PngChaserEntity.class, game.player.m_20191_().m_82400_(5)).get(0);
        // The method is looked up by reflection, and setAccessible is needed to call it from this
        // class; it takes the entity, the pose and three floats.
        Method setupRotations = PngChaserRenderer.class.getDeclaredMethod("m_7523_",
                PngChaserEntity.class, PoseStack.class, float.class, float.class, float.class);
        setupRotations.setAccessible(true);
        PoseStack pose = new PoseStack(), facing = new PoseStack();
        // The 90F passed here differs from the expected angle, so a match shows the result does
        // not follow that argument.
        setupRotations.invoke(mc.m_91290_().m_114382_(regret), regret, pose, 0F, 90F, 1F);
        facing.m_252781_(Axis.f_252436_.m_252977_(180F - 30F));
        // The two poses are compared element by element within 1e-5.
        assertArrayEquals(facing.pose(), pose.pose(), 1e-5F);
    }

    @Test
    void skyEffectsAreRegisteredUnderTheirDimensionsAndAshFallsInTheHollow() throws Exception {
        for (ResourceLocation id : new ResourceLocation[] {DreamDimensions.DREAM_KEY.m_135782_(), HollowDimensions.HOLLOW_KEY.m_135782_()}) {
            // Each dimension_type JSON is read from the classpath, and its "effects" string must
            // equal the dimension's own id.
            String effects = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(
                    "/data/syberia/dimension_type/" + id.m_135815_() + ".json"))).getAsJsonObject().get("effects").getAsString();
            assertEquals(id.toString(), effects, "the level's effects id names the registered effects");
        }
        assertInstanceOf(DreamSkyEffects.class, DimensionSpecialEffects.EFFECTS.get(DreamDimensions.DREAM_KEY.m_135782_()));
        assertInstanceOf(HollowSkyEffects.class, DimensionSpecialEffects.EFFECTS.get(HollowDimensions.HOLLOW_KEY.m_135782_()));

        TestGame game = new TestGame();
        Minecraft mc = Minecraft.m_91087_();
        // Three ticks in the Overworld must spawn no ash.
        game.tick(3);
        assertTrue(mc.f_91073_.particles.isEmpty(), "no ash in the Overworld");
        game.run("syberia travel hollow");
        game.tick(3);
        ClientLevel hollow = mc.f_91073_;
        assertEquals(HollowDimensions.HOLLOW_KEY, hollow.m_46472_());
        assertFalse(hollow.particles.isEmpty());
        for (Level.SentParticle p : hollow.particles) {
            // Each ash particle lies within 23 blocks of the player on x and on z, and not below
            // the MOTION_BLOCKING height of its floored column.
            assertTrue(Math.abs(p.x() - game.player.m_20185_()) <= 23 && Math.abs(p.z() - game.player.m_20189_()) <= 23);
            assertTrue(p.y() >= hollow.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(p.x()), (int) Math.floor(p.z())));
        }
    }
}
