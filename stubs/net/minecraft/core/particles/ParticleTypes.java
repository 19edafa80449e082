// Stand-in for Minecraft's ParticleTypes: the particle kinds the mod sends.
package net.minecraft.core.particles;

import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType f_123783_ = simple("smoke"); // the dark wisp of dread
    public static final SimpleParticleType f_123790_ = simple("ash");
    public static final SimpleParticleType f_123810_ = simple("end_rod");
    public static final ParticleType<BlockParticleOption> f_123814_ =
            new ParticleType<>(new ResourceLocation("minecraft", "falling_dust"));

    private static SimpleParticleType simple(String name) {
        return new SimpleParticleType(new ResourceLocation("minecraft", name));
    }
}
