// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a mod's message channel. Both ends run in this process: a message is encoded into a buffer behind its index byte, and the other side's handler gets the copy decoded from it. This process's client plays as the first player on the running server's list.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        if (index < 0 || index > 255 || byIndex.containsKey(index) || byType.containsKey(type)) {
            throw new IllegalArgumentException(name + ": index " + index + " or " + type.getName() + " taken");
        }
        Message<M> message = new Message<>(index, encoder, decoder, handler, direction);
        byIndex.put(index, message);
        byType.put(type, message);
    }

    /** To the client, when the target names this process's client player. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer client = clientPlayer();
        // Only the first player on the server list can receive a message here; Forge sends it to
        // the connection of each targeted player.
        if (client != null && target.players().contains(client)) {
            deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
        }
    }

    /** To the server, as this process's client player, when one is connected. */
    public <M> void sendToServer(M message) {
        ServerPlayer client = clientPlayer();
        // With no running server or no player, the message is dropped without a trace, whereas
        // Forge sends it through the client's own connection.
        if (client != null) deliver(message, NetworkDirection.PLAY_TO_SERVER, client);
    }

    private static ServerPlayer clientPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        List<ServerPlayer> players = server == null ? List.of() : server.m_6846_().m_11314_();
        return players.isEmpty() ? null : players.get(0);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> out = (Message<M>) byType.get(message.getClass());
        if (out == null) throw new IllegalArgumentException(name + ": unregistered " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(out.index());
        out.encoder().accept(message, buf);

        Message<Object> in = (Message<Object>) byIndex.get((int) buf.readUnsignedByte());
        if (in.direction().isPresent() && in.direction().get() != direction) {
            throw new IllegalStateException(name + ": message " + in.index() + " sent " + direction);
        }
        Object copy = in.decoder().apply(buf);
        if (buf.isReadable()) {
            throw new IllegalStateException(name + ": " + buf.readableBytes() + " bytes left after message " + in.index());
        }
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        // The handler runs at once, inside the send call and on the sender's thread, whereas Forge
        // decodes and handles messages later, on the receiving side's network thread.
        in.handler().accept(copy, () -> context);
    }
}
