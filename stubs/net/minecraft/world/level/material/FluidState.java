// Stand-in for Minecraft's FluidState: the fluid in a block space (none, water or lava).
package net.minecraft.world.level.material;

public final class FluidState {
    public static final FluidState EMPTY = new FluidState("minecraft:empty"); // stand-in
    public static final FluidState WATER = new FluidState("minecraft:water"); // stand-in
    public static final FluidState LAVA = new FluidState("minecraft:lava"); // stand-in

    private final String fluid;

    private FluidState(String fluid) {
        this.fluid = fluid;
    }

    public boolean m_76178_() { return this == EMPTY; } // isEmpty

    @Override
    public String toString() { return fluid; }
}
