// Stand-in for Minecraft's SoundType: the sound set a block makes (kept by name).
package net.minecraft.world.level.block;

/**
 * Keeps only a name; Minecraft's SoundType holds volume, pitch and five sound events.
 */
public class SoundType {
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56739_ = new SoundType("gravel");
    public static final SoundType f_56740_ = new SoundType("grass");
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56746_ = new SoundType("sand");
    public static final SoundType f_56750_ = new SoundType("slime_block");
    public static final SoundType f_154677_ = new SoundType("deepslate");

    private final String name;

    private SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() { return "SoundType[" + name + "]"; }
}
