// Stand-in for the host (Minecraft 1.20.1 with Forge 47): Forge's hold on the running server; set when a server starts, cleared when it stops.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    public static boolean handleServerAboutToStart(MinecraftServer server) {
        currentServer = server;
        return true;
    }

    public static void handleServerStopped(MinecraftServer server) {
        currentServer = null;
    }

    private ServerLifecycleHooks() {}
}
