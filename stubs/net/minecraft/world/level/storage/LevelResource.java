// Stand-in for Minecraft's LevelResource: a file or folder inside a world's save folder.
package net.minecraft.world.level.storage;

public final class LevelResource {
    public static final LevelResource f_78182_ = new LevelResource("."); // ROOT

    private final String id;

    private LevelResource(String id) { this.id = id; }

    public String id() { return id; }
}
