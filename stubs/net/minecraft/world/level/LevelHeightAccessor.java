// Stand-in for Minecraft's LevelHeightAccessor: the vertical extent of a level or chunk.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141928_(); // getHeight

    int m_141937_(); // getMinBuildHeight

    default int m_151558_() { return m_141937_() + m_141928_(); } // getMaxBuildHeight

    default int m_151559_() { return (m_151558_() - 1 >> 4) - (m_141937_() >> 4) + 1; } // getSectionsCount

    default int m_151564_(int y) { return (y >> 4) - (m_141937_() >> 4); } // getSectionIndex

    default boolean m_151562_(int y) { return y < m_141937_() || y >= m_151558_(); } // isOutsideBuildHeight
}
