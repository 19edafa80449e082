// Stand-in for Minecraft's ClipContext: a ray and which blocks and fluids stop it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public enum Block { COLLIDER, OUTLINE, VISUAL }

    public enum Fluid { NONE, SOURCE_ONLY, ANY }

    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
    }

    public Vec3 m_45702_() { return from; } // getFrom

    public Vec3 m_45693_() { return to; } // getTo

    /** Whether the ray stops in a block of this state (whole-block shapes). */
    public boolean stops(BlockState state) {
        if (state.m_60795_()) return false;
        // SOURCE_ONLY stops at flowing fluid too, unlike Minecraft.
        if (fluid != Fluid.NONE && !state.m_60819_().m_76178_()) return true;
        return block == Block.OUTLINE ? state.m_60819_().m_76178_() : state.m_280296_();
    }
}
