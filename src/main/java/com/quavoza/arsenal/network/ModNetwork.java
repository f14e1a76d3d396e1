/*
 * The mod's one network channel. init registers five messages on it: the synced config and three
 * effect messages go from the server to clients, and the control message goes from a client to
 * the server. Each message is a record with its own write and read, and the byte order is the
 * order of the record's components. Messages for a client are handled only on the client
 * distribution, so the client classes they reach are never loaded on a dedicated server; the
 * control message is handled for the player who sent it. The send methods are what the rest of
 * the mod calls: syncConfig at login and on a config change, sendControl from the client's input,
 * and sendFx, sendBallThrown and sendSmash from the server's combat rules.
 */
package com.quavoza.arsenal.network;

import com.quavoza.arsenal.client.ArsenalClientFx;
import com.quavoza.arsenal.client.MorningSmashFx;
import com.quavoza.arsenal.client.WeaponVisualState;
import com.quavoza.arsenal.combat.CombatEvents;
import com.quavoza.arsenal.config.SyncedConfig;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Config sync, client controls and combat effects between server and client. */
public final class ModNetwork {
    /** Client and server must run the same message layout; a change to any message raises it. */
    private static final String VERSION = "1";
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("nanonaitors_arsenal", "main"), () -> VERSION, VERSION::equals, VERSION::equals);

    /** The server's balance values, from SyncedConfig.snapshot, as key and value pairs. */
    private record Sync(Map<String, Double> values) {
        void write(FriendlyByteBuf buf) {
            buf.m_130130_(values.size());
            values.forEach((key, value) -> buf.m_130070_(key).writeDouble(value));
        }

        static Sync read(FriendlyByteBuf buf) {
            Map<String, Double> values = new LinkedHashMap<>();
            for (int i = buf.m_130242_(); i > 0; i--) {
                values.put(buf.m_130277_(), buf.readDouble());
            }
            return new Sync(values);
        }
    }

    /** A control of the sending client pressed or released; CombatEvents knows the codes. */
    private record Control(byte code, boolean pressed) {
        void write(FriendlyByteBuf buf) {
            buf.writeByte(code).writeBoolean(pressed);
        }

        static Control read(FriendlyByteBuf buf) {
            return new Control(buf.readByte(), buf.readBoolean());
        }
    }

    /** An effect for ArsenalClientFx.receive: its type, the entity it concerns and a value. */
    private record Fx(byte type, int entityId, int value) {
        void write(FriendlyByteBuf buf) {
            buf.writeByte(type);
            buf.m_130130_(entityId).m_130130_(value);
        }

        static Fx read(FriendlyByteBuf buf) {
            return new Fx(buf.readByte(), buf.m_130242_(), buf.m_130242_());
        }
    }

    /** A ball throw for WeaponVisualState.ballThrown. */
    private record BallThrown(int entityId, int charge, double distance, Vec3 direction, int duration, int ready) {
        void write(FriendlyByteBuf buf) {
            buf.m_130130_(entityId).m_130130_(charge).writeDouble(distance);
            writeVec(buf, direction);
            buf.m_130130_(duration).m_130130_(ready);
        }

        static BallThrown read(FriendlyByteBuf buf) {
            return new BallThrown(buf.m_130242_(), buf.m_130242_(), buf.readDouble(), readVec(buf),
                    buf.m_130242_(), buf.m_130242_());
        }
    }

    /** A Morning Star smash for MorningSmashFx.start. */
    private record Smash(Vec3 centre, Direction face, double radius, int quarters) {
        void write(FriendlyByteBuf buf) {
            writeVec(buf, centre);
            buf.m_130068_(face).writeDouble(radius);
            buf.m_130130_(quarters);
        }

        static Smash read(FriendlyByteBuf buf) {
            return new Smash(readVec(buf), buf.m_130066_(Direction.class), buf.readDouble(), buf.m_130242_());
        }
    }

    /** Registers every message; called once while the mod is constructed. */
    public static void init() {
        Optional<NetworkDirection> toClient = Optional.of(NetworkDirection.PLAY_TO_CLIENT);
        CHANNEL.registerMessage(0, Sync.class, Sync::write, Sync::read,
                onClient(m -> SyncedConfig.receive(m.values())), toClient);
        CHANNEL.registerMessage(1, Control.class, Control::write, Control::read, (m, ctx) -> {
            ServerPlayer player = ctx.get().getSender();
            // A message from no player (none connected) has no one to act for.
            if (player != null) {
                ctx.get().enqueueWork(() -> CombatEvents.handleControl(player, m.code(), m.pressed()));
            }
            ctx.get().setPacketHandled(true);
        }, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        CHANNEL.registerMessage(2, Fx.class, Fx::write, Fx::read,
                onClient(m -> ArsenalClientFx.receive(m.type(), m.entityId(), m.value())), toClient);
        CHANNEL.registerMessage(3, BallThrown.class, BallThrown::write, BallThrown::read,
                onClient(m -> WeaponVisualState.ballThrown(m.entityId(), m.charge(), m.distance(),
                        m.direction(), m.duration(), m.ready())), toClient);
        CHANNEL.registerMessage(4, Smash.class, Smash::write, Smash::read,
                onClient(m -> MorningSmashFx.start(m.centre(), m.face(), m.radius(), m.quarters())), toClient);
    }

    /**
     * A handler that runs {@code receiver} on the client's main thread, and only on the client
     * distribution: the receiver is a lambda, so its client classes load only when it runs.
     */
    private static <M> BiConsumer<M, Supplier<NetworkEvent.Context>> onClient(Consumer<M> receiver) {
        return (m, ctx) -> {
            if (FMLEnvironment.dist == Dist.CLIENT) ctx.get().enqueueWork(() -> receiver.accept(m));
            ctx.get().setPacketHandled(true);
        };
    }

    /** Sends the server's synced config to {@code player}, or to every player when it is null. */
    public static void syncConfig(ServerPlayer player) {
        send(player, new Sync(SyncedConfig.snapshot()));
    }

    /** Client side: reports a control of the local player to the server. */
    public static void sendControl(byte code, boolean pressed) {
        CHANNEL.sendToServer(new Control(code, pressed));
    }

    /**
     * An ArsenalClientFx effect (type 1 icon, 2 camera shake, 3 ram crash) for {@code player}'s
     * client, or for every player when it is null.
     */
    public static void sendFx(ServerPlayer player, byte type, int entityId, int value) {
        send(player, new Fx(type, entityId, value));
    }

    /** A ball throw by entity {@code entityId}, for every player to animate. */
    public static void sendBallThrown(int entityId, int charge, double distance, Vec3 direction,
                                      int duration, int ready) {
        send(null, new BallThrown(entityId, charge, distance, direction, duration, ready));
    }

    /** A Morning Star smash on {@code face} at {@code centre}, for every player to see. */
    public static void sendSmash(Vec3 centre, Direction face, double radius, int quarters) {
        send(null, new Smash(centre, face, radius, quarters));
    }

    private static void send(ServerPlayer player, Object message) {
        CHANNEL.send(player == null ? PacketDistributor.ALL.noArg()
                : PacketDistributor.PLAYER.with(() -> player), message);
    }

    private static void writeVec(FriendlyByteBuf buf, Vec3 v) {
        buf.writeDouble(v.f_82479_).writeDouble(v.f_82480_).writeDouble(v.f_82481_);
    }

    private static Vec3 readVec(FriendlyByteBuf buf) {
        return new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    private ModNetwork() {
    }
}
