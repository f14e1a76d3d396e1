// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a level on the server side.
package net.minecraft.server.level;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final RecipeManager recipes = new RecipeManager();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    /** Sends particles to the players watching; none watch here. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count,
                                                    double dx, double dy, double dz, double speed) {
        return 0;
    }

    public RecipeManager m_7465_() {
        return recipes;
    }

    public MinecraftServer m_7654_() {
        return server;
    }
}
