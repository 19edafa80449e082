// Stand-in for Minecraft's ModelLayers: the vanilla layer ids.
package net.minecraft.client.model.geom;

public class ModelLayers {
}
