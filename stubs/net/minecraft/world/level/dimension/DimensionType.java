// Stand-in for Minecraft's DimensionType: a level's height range, sky light and fixed time.
package net.minecraft.world.level.dimension;

import com.google.gson.JsonObject;

public class DimensionType {
    private final int minY, height;
    private final boolean skyLight;
    private final Long fixedTime;

    public DimensionType(int minY, int height, boolean skyLight, Long fixedTime) {
        this.minY = minY;
        this.height = height;
        this.skyLight = skyLight;
        this.fixedTime = fixedTime;
    }

    /** Reads a data/<ns>/dimension_type/<id>.json object. */
    public static DimensionType fromJson(JsonObject o) {
        return new DimensionType(o.has("min_y") ? o.get("min_y").getAsInt() : 0,
                o.has("height") ? o.get("height").getAsInt() : 256,
                !o.has("has_skylight") || o.get("has_skylight").getAsBoolean(),
                o.has("fixed_time") ? o.get("fixed_time").getAsLong() : null);
    }

    public int m_156732_() { return minY; } // minY

    public int m_156733_() { return height; } // height

    public boolean m_63935_() { return skyLight; } // hasSkyLight

    public boolean m_63967_() { return fixedTime != null; } // hasFixedTime

    /**
     * Returns a plain long, unlike the real record's OptionalLong accessor, so unboxing throws
     * when m_63967_ is false.
     */
    public long fixedTime() { return fixedTime; }
}
