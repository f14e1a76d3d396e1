// Stand-in for the host (Minecraft 1.20.1 with Forge 47): who a message from the server goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER =
            new PacketDistributor<>(player -> List.of(player.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : List.copyOf(server.m_6846_().m_11314_());
    });

    private final Function<Supplier<T>, List<ServerPlayer>> players;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget with(Supplier<T> input) {
        // Players are looked up here when the target is made, whereas Forge resolves a target's
        // recipients only when a packet is sent through it.
        return new PacketTarget(players.apply(input));
    }

    public PacketTarget noArg() {
        return new PacketTarget(players.apply(() -> null));
    }

    /** The players a message is addressed to. */
    public record PacketTarget(List<ServerPlayer> players) {}
}
