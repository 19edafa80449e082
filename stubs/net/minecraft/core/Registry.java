// Stand-in for Minecraft's Registry: only names the kind of a registry key (entries live in Forge's registries).
package net.minecraft.core;

public interface Registry<T> {
}
