// Stand-in for Minecraft's ServerChunkCache: a server level's generator and noise seed.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.RandomState;

/**
 * Holds only the generator and random state, and loads no chunks.
 */
public class ServerChunkCache {
    private final ChunkGenerator generator;
    private final RandomState randomState;

    public ServerChunkCache(ChunkGenerator generator, RandomState randomState) {
        this.generator = generator;
        this.randomState = randomState;
    }

    public ChunkGenerator m_8481_() { return generator; } // getGenerator

    public RandomState m_214994_() { return randomState; } // randomState
}
