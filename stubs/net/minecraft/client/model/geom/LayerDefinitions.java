// Stand-in for Minecraft's LayerDefinitions: plain meshes for the vanilla layers the mod bakes (part names as models read them).
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

public class LayerDefinitions {
    /**
     * Only six layers are built, so bakeLayer throws for any other; Minecraft builds every vanilla
     * layer.
     */
    public static Map<ModelLayerLocation, LayerDefinition> createRoots() {
        Map<ModelLayerLocation, LayerDefinition> m = new HashMap<>();
        m.put(ModelLayers.f_171162_, humanoid(64));
        m.put(ModelLayers.f_171164_, humanoid(32));
        m.put(ModelLayers.f_171165_, humanoid(32));
        m.put(ModelLayers.f_171177_, quadruped(12));
        m.put(ModelLayers.f_171284_, quadruped(12));
        m.put(ModelLayers.f_171205_, quadruped(6));
        return m;
    }

    /**
     * Minecraft's player mesh also adds sleeve, jacket and pants overlays, and armour layers
     * inflate their cubes.
     */
    private static LayerDefinition humanoid(int texHeight) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", box(-4, -8, -4, 8, 8, 8), PartPose.m_171419_(0, 0, 0));
        root.m_171599_("hat", box(-4, -8, -4, 8, 8, 8), PartPose.m_171419_(0, 0, 0));
        root.m_171599_("body", box(-4, 0, -2, 8, 12, 4), PartPose.m_171419_(0, 0, 0));
        root.m_171599_("right_arm", box(-3, -2, -2, 4, 12, 4), PartPose.m_171419_(-5, 2, 0));
        root.m_171599_("left_arm", box(-1, -2, -2, 4, 12, 4), PartPose.m_171419_(5, 2, 0));
        root.m_171599_("right_leg", box(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(-2, 12, 0));
        root.m_171599_("left_leg", box(-2, 0, -2, 4, 12, 4), PartPose.m_171419_(2, 12, 0));
        return LayerDefinition.m_171565_(mesh, 64, texHeight);
    }

    private static LayerDefinition quadruped(int legHeight) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        float top = 24 - legHeight;
        root.m_171599_("head", box(-4, -4, -8, 8, 8, 8), PartPose.m_171419_(0, top - 6, -8));
        // No rotation: Minecraft turns the quadruped body a quarter turn about x.
        root.m_171599_("body", box(-5, -10, -7, 10, 16, 8), PartPose.m_171419_(0, top - 7, 2));
        root.m_171599_("right_hind_leg", box(-2, 0, -2, 4, legHeight, 4), PartPose.m_171419_(-3, top, 7));
        root.m_171599_("left_hind_leg", box(-2, 0, -2, 4, legHeight, 4), PartPose.m_171419_(3, top, 7));
        root.m_171599_("right_front_leg", box(-2, 0, -2, 4, legHeight, 4), PartPose.m_171419_(-3, top, -5));
        root.m_171599_("left_front_leg", box(-2, 0, -2, 4, legHeight, 4), PartPose.m_171419_(3, top, -5));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    private static CubeListBuilder box(float x, float y, float z, float w, float h, float d) {
        return CubeListBuilder.m_171558_().m_171481_(x, y, z, w, h, d);
    }
}
