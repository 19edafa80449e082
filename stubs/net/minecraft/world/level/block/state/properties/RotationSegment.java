// Stand-in for Minecraft's RotationSegment: 16-step rotations (0 = facing south, counting clockwise from above).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class RotationSegment {
    public static int m_245225_(Direction facing) { // convertToSegment(Direction)
        return switch (facing) {
            case SOUTH -> 0;
            case WEST -> 4;
            case NORTH -> 8;
            case EAST -> 12;
            default -> throw new IllegalArgumentException("No horizontal rotation for " + facing);
        };
    }

    public static int m_246374_(float yRot) { // convertToSegment(degrees)
        return Math.round(yRot / 22.5F) & 15;
    }
}
