// Stand-in for Minecraft's WorldData: the save's options and its clock, shared by every level.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldData {
    private final WorldOptions options;
    public long gameTime;
    public long dayTime;

    public WorldData(long seed) { options = new WorldOptions(seed); }

    public WorldOptions m_246337_() { return options; } // worldGenOptions
}
