/*
 * Maps a temperature and rainfall pair to one of eleven biomes, each flagged sandy or not, and
 * adjusts tree counts per biome. The static block runs classify once per point of a 64x64 grid, so
 * byClimate only truncates its inputs to grid indices and reads the table.
 */
package com.syberia.world.dim.memory.alpha;

public enum AlphaBiome {

    RAINFOREST(false),
    SWAMPLAND(false),
    SEASONAL_FOREST(false),
    FOREST(false),
    SAVANNA(false),
    SHRUBLAND(false),
    TAIGA(false),
    DESERT(true),
    PLAINS(false),
    ICE_DESERT(true),
    TUNDRA(false);

    public final boolean sandy;

    AlphaBiome(boolean sandy) {
        this.sandy = sandy;
    }

    // Precomputed 64x64 grid of temperature (columns) by rainfall (rows).
    private static final AlphaBiome[] LOOKUP = new AlphaBiome[64 * 64];

    static {
        for (int t = 0; t < 64; t++) {
            for (int r = 0; r < 64; r++) {
                // Index 63 maps to exactly 1.0, so both ends of each range are sampled.
                LOOKUP[t + r * 64] = classify(t / 63.0F, r / 63.0F);
            }
        }
    }

    private static AlphaBiome classify(float temperature, float rainfall) {
        // For example, temperature 0.8 and rainfall 0.5 give scaled 0.4, which falls through to
        // the 0.97 test and returns FOREST because 0.4 >= 0.35.
        float scaled = rainfall * temperature;
        if (temperature < 0.1F) {
            return TUNDRA;
        }
        if (scaled < 0.2F) {
            if (temperature < 0.5F) {
                return TUNDRA;
            } else if (temperature < 0.95F) {
                return SAVANNA;
            }
            return DESERT;
        }
        if (scaled > 0.5F && temperature < 0.7F) {
            return SWAMPLAND;
        }
        if (temperature < 0.5F) {
            return TAIGA;
        }
        if (temperature < 0.97F) {
            return scaled < 0.35F ? SHRUBLAND : FOREST;
        }
        if (scaled < 0.45F) {
            return PLAINS;
        } else if (scaled < 0.9F) {
            return SEASONAL_FOREST;
        }
        return RAINFOREST;
    }

    public static AlphaBiome byClimate(double temperature, double rainfall) {
        // Inputs are expected in [0, 1], and the casts truncate. For example, temperature 0.5 and
        // rainfall 1.0 give t 31 and r 63, so the index is 31 + 63*64 = 4063.
        int t = (int) (temperature * 63.0);
        int r = (int) (rainfall * 63.0);
        return LOOKUP[t + r * 64];
    }

    /**
     * DESERT, TUNDRA and PLAINS return -20 or -19. Biomes falling to default return only the bonus
     * tree.
     */
    public int treeCount(int noiseTrees, boolean bonusTree) {
        int trees = bonusTree ? 1 : 0;
        switch (this) {
            case FOREST:
            case RAINFOREST:
            case TAIGA:
                trees += noiseTrees + 5;
                break;
            case SEASONAL_FOREST:
                trees += noiseTrees + 2;
                break;
            case DESERT:
            case TUNDRA:
            case PLAINS:
                trees -= 20;
                break;
            default:
                break;
        }
        return trees;
    }
}
