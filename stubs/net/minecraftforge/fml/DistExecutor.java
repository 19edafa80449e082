// Stand-in for Forge's DistExecutor: one process holds both sides, so client code runs.
package net.minecraftforge.fml;

public class DistExecutor {
}
