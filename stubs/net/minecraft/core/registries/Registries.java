// Stand-in for Minecraft's Registries: registry keys.
package net.minecraft.core.registries;

public class Registries {
}
