// Stand-in for Minecraft's ModelLayers: the vanilla layer ids the mod bakes.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Holds only six layer ids; Minecraft's ModelLayers lists every vanilla layer.
 */
public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = main("player"); // PLAYER
    public static final ModelLayerLocation f_171164_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "inner_armor"); // PLAYER_INNER_ARMOR
    public static final ModelLayerLocation f_171165_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "outer_armor"); // PLAYER_OUTER_ARMOR
    public static final ModelLayerLocation f_171177_ = main("sheep"); // SHEEP
    public static final ModelLayerLocation f_171284_ = main("cow"); // COW
    public static final ModelLayerLocation f_171205_ = main("pig"); // PIG

    private static ModelLayerLocation main(String model) { return new ModelLayerLocation(new ResourceLocation("minecraft", model), "main"); }
}
