// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the running server: its players, and work handed to its thread (the one thread here, so it runs at once).
package net.minecraft.server;

import java.util.concurrent.Executor;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer implements Executor {
    private final PlayerList playerList = new PlayerList();

    public PlayerList m_6846_() {
        return playerList;
    }

    /** Whether players may hurt each other. */
    public boolean m_129799_() {
        return true;
    }

    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
