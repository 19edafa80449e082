// Stand-in for Forge's FMLJavaModLoadingContext: the mod event bus.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
}
