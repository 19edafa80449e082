// Stand-in for Minecraft's ModelPart: a named part tree with a pose.
package net.minecraft.client.model.geom;

public class ModelPart {
}
