// Stand-in for Minecraft's ModelLayerLocation: a model layer id.
package net.minecraft.client.model.geom;

public class ModelLayerLocation {
}
