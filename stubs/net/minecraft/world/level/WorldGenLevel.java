// Stand-in for Minecraft's WorldGenLevel: what a decoration step writes through.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long m_7328_(); // getSeed
}
