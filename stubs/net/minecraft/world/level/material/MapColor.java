// Stand-in for Minecraft's MapColor: the colour a block shows on maps.
package net.minecraft.world.level.material;

/**
 * Declares only eight of the real class's map colours.
 */
public class MapColor {
    public static final MapColor f_283824_ = new MapColor(1, 0x7FB238); // GRASS
    public static final MapColor f_283761_ = new MapColor(2, 0xF7E9A3); // SAND
    public static final MapColor f_283915_ = new MapColor(7, 0x007C00); // PLANT
    public static final MapColor f_283762_ = new MapColor(10, 0x976D4D); // DIRT
    public static final MapColor f_283947_ = new MapColor(11, 0x707070); // STONE
    public static final MapColor f_283825_ = new MapColor(13, 0x8F7748); // WOOD
    public static final MapColor f_283927_ = new MapColor(26, 0x664C33); // COLOR_BROWN
    public static final MapColor f_283913_ = new MapColor(28, 0x993333); // COLOR_RED

    private final int id;
    private final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }

    @Override
    public String toString() { return "MapColor[" + id + ", #" + Integer.toHexString(col) + "]"; }
}
