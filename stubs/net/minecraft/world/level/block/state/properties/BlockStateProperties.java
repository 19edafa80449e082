// Stand-in for Minecraft's BlockStateProperties: the shared property constants.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

/**
 * Declares only a few of the real class's shared property constants.
 */
public class BlockStateProperties {
    public static final DirectionProperty HORIZONTAL_FACING =
            new DirectionProperty("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);
    public static final EnumProperty<Direction.Axis> AXIS = new EnumProperty<>("axis", List.of(Direction.Axis.values()));
    public static final EnumProperty<BedPart> BED_PART = new EnumProperty<>("part", List.of(BedPart.values()));
    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF =
            new EnumProperty<>("half", List.of(DoubleBlockHalf.values()));
    public static final EnumProperty<Half> HALF = new EnumProperty<>("half", List.of(Half.values()));
    public static final EnumProperty<DoorHingeSide> DOOR_HINGE = new EnumProperty<>("hinge", List.of(DoorHingeSide.values()));
    public static final EnumProperty<SlabType> SLAB_TYPE = new EnumProperty<>("type", List.of(SlabType.values()));
    public static final EnumProperty<StairsShape> STAIRS_SHAPE = new EnumProperty<>("shape", List.of(StairsShape.values()));
    public static final BooleanProperty OPEN = new BooleanProperty("open");
    public static final BooleanProperty LIT = new BooleanProperty("lit");
    public static final IntegerProperty CANDLES = new IntegerProperty("candles", 1, 4);
    public static final IntegerProperty ROTATION_16 = new IntegerProperty("rotation", 0, 15);
}
