// Stand-in for Forge's RegistryObject: fails before registration.
package net.minecraftforge.registries;

public class RegistryObject<T> implements java.util.function.Supplier<T> {
}
