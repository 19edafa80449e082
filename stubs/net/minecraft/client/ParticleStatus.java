// Stand-in for Minecraft's ParticleStatus: the particle amount setting.
package net.minecraft.client;

public enum ParticleStatus {
    ALL, DECREASED, MINIMAL;

    public int m_35965_() { return ordinal(); } // getId
}
