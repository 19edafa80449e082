// Stand-in for Forge's ForgeRegistries: id to object maps.
package net.minecraftforge.registries;

public class ForgeRegistries {
}
