// Stand-in for Forge's ServerLifecycleHooks: the running server.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer current;

    public static MinecraftServer getCurrentServer() { return current; }

    /** Set by the server when it starts, cleared when it stops. */
    public static void setCurrentServer(MinecraftServer server) { current = server; }
}
