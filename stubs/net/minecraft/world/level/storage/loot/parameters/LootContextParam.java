// Stand-in for Minecraft's LootContextParam.
package net.minecraft.world.level.storage.loot.parameters;

/**
 * Holds a plain string name, where Minecraft's parameter uses a ResourceLocation.
 */
public class LootContextParam<T> {
    private final String name;

    public LootContextParam(String name) { this.name = name; }

    @Override
    public String toString() { return "<parameter " + name + ">"; }
}
