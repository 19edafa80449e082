// Stand-in for Minecraft's Options: the client settings the mod reads and switches.
package net.minecraft.client;

public class Options {
    public boolean f_92062_; // hideGui
    public boolean f_92063_; // renderDebug
    public boolean f_92064_; // renderDebugCharts
    public boolean f_92065_; // renderFpsChart
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

    public OptionInstance<ParticleStatus> m_231929_() { return particles; } // particles
}
