// Stand-in for Forge's MinecraftForge: the FORGE event bus.
package net.minecraftforge.common;

public class MinecraftForge {
}
