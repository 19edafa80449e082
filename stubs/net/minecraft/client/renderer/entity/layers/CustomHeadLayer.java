// Stand-in for Minecraft's CustomHeadLayer.
package net.minecraft.client.renderer.entity.layers;

public class CustomHeadLayer<T extends net.minecraft.world.entity.LivingEntity, M extends net.minecraft.client.model.EntityModel<T>> extends RenderLayer<T, M> {
}
