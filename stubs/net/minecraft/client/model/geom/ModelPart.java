// Stand-in for Minecraft's ModelPart: a named part tree with cubes and a pose; rendering draws nothing.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public class ModelPart {
    /** A box: texture offset, corner and size. */
    public record Cube(int u, int v, float x, float y, float z, float width, float height, float depth) { }

    public final List<Cube> cubes;
    public final Map<String, ModelPart> children;
    public float x, y, z, xRot, yRot, zRot;
    public boolean visible = true;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    public ModelPart m_171324_(String name) { // getChild
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    public void loadPose(PartPose pose) {
        x = pose.x(); y = pose.y(); z = pose.z(); xRot = pose.xRot(); yRot = pose.yRot(); zRot = pose.zRot();
    }

    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay, float r, float g, float b, float a) { // render
        // Draws no cubes and applies no pose; Minecraft transforms the PoseStack and writes each
        // cube's vertices before the children.
        if (visible) for (ModelPart child : children.values()) child.m_104306_(poseStack, buffer, light, overlay, r, g, b, a);
    }
}
