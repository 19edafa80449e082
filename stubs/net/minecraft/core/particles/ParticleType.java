// Stand-in for Minecraft's ParticleType: a particle kind, known by its id.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleType<T extends ParticleOptions> {
    private final ResourceLocation id; // stand-in: the registry id, kept on the type

    protected ParticleType(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation id() { return id; } // stand-in

    @Override
    public String toString() { return id.toString(); }
}
