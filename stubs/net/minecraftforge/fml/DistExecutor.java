// Stand-in for Forge's DistExecutor: one process holds both sides, so client code runs.
package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public class DistExecutor {
    /** The process is a client with its integrated server: client code runs, dedicated-server code does not. */
    public static void unsafeRunWhenOn(Dist dist, Supplier<Runnable> toRun) {
        // Always acts as the client.
        if (dist == Dist.CLIENT) toRun.get().run();
    }
}
