// Stand-in for Minecraft's RenderType: a named render layer, with its texture for entity layers.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record RenderType(String name, ResourceLocation texture) {
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped", null);

    public static RenderType m_110457_() { return CUTOUT_MIPPED; } // cutoutMipped

    public static RenderType m_110473_(ResourceLocation texture) { return new RenderType("entity_translucent", texture); } // entityTranslucent

    public static RenderType entityCutoutNoCull(ResourceLocation texture) { return new RenderType("entity_cutout_no_cull", texture); }
}
