/*
 * Runs a server and a client level in one process and checks that config sync, control packets,
 * ball-throw messages and effect messages travel through ModNetwork. The process's client plays as
 * the first joined player and is added to the client level under the same entity. @BeforeEach
 * starts the server lifecycle and hooks in the client level. @AfterEach stops the server, unhooks
 * the level and drops synced values, so no test sees another's state. `flail` reads "flailReach"
 * through SyncedConfig with FLAIL_REACH as the fallback, so it shows the server's value while a
 * sync is active and the local value otherwise.
 */
package com.quavoza.arsenal;

import static com.quavoza.arsenal.config.ArsenalConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.authlib.GameProfile;
import com.quavoza.arsenal.client.*;
import com.quavoza.arsenal.combat.CombatEvents;
import com.quavoza.arsenal.config.*;
import com.quavoza.arsenal.item.*;
import com.quavoza.arsenal.network.ModNetwork;
import com.quavoza.arsenal.registry.ModItems;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.junit.jupiter.api.*;

class NetworkTest {
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = new ServerLevel(server);
    /** This process's client plays as the first player on the server's list. */
    private final ServerPlayer client = join();
    private final ClientLevel clientLevel = new ClientLevel();

    private ServerPlayer join() {
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "C"));
        // Appends the player to server.m_6846_().m_11314_().
        server.m_6846_().m_11314_().add(p);
        return p;
    }

    @BeforeEach
    void start() {
        TestMod.boot();
        level.tick();
        ServerLifecycleHooks.handleServerAboutToStart(server);
        Minecraft.m_91087_().f_91073_ = clientLevel;
        // The client sees the server's player under the same entity id.
        clientLevel.m_7967_(client);
    }

    @AfterEach
    void stop() {
        ServerLifecycleHooks.handleServerStopped(server);
        Minecraft.m_91087_().f_91073_ = null;
        // Clears any synced values so the next test starts from local config.
        SyncedConfig.receive(null);
    }

    private static double flail() {
        return SyncedConfig.get("flailReach", FLAIL_REACH);
    }

    /** Runs the body with the server's flail reach at {@code value}, restoring it afterwards. */
    private static void withFlail(double value, Runnable body) {
        // Same restore pattern as CompatTest.with, kept local for the one value used here.
        double old = FLAIL_REACH.get();
        FLAIL_REACH.set(value);
        try {
            body.run();
        } finally {
            FLAIL_REACH.set(old);
        }
    }

    private static void reload(Object spec) {
        for (ModConfig config : TestMod.boot().context().getConfigs()) {
            // Posts a Reloading event on the mod bus only for configs built from the given spec,
            // as a file change to that one config would.
            if (config.getSpec() == spec) TestMod.boot().context().getModEventBus().post(new ModConfigEvent.Reloading(config));
        }
    }

    @Test
    void aLoginSendsTheServersValuesToTheClient() {
        // The login is posted while the server value is 2/3, which has no exact binary form, so
        // strict equality proves the double arrived bit for bit. Logging out brings back the local
        // 3.0.
        withFlail(2.0 / 3.0, () -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(client)));
        // The client's own config says 3.0 again; the synced value is the server's, to the last bit.
        assertTrue(SyncedConfig.active());
        assertEquals(2.0 / 3.0, flail());
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(3.0, flail());
    }

    @Test
    void aChangedServerConfigReachesEveryClient() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(client));
        withFlail(5.5, () -> {
            // Reloading the client spec sends nothing. Reloading the server SPEC pushes 5.5, which
            // stays synced after withFlail restores the local value.
            reload(ArsenalClientConfig.SPEC);
            assertEquals(3.0, flail());
            reload(SPEC);
        });
        assertEquals(5.5, flail());
    }

    @Test
    void aControlFromTheClientMovesTheServer() {
        client.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.get(WeaponKind.BALL_AND_CHAIN, WeaponTier.IRON).get()));
        // Control 2 released starts no throw; pressed, it does.
        ModNetwork.sendControl((byte) 2, false);
        assertNull(CombatEvents.ballThrow(client));
        ModNetwork.sendControl((byte) 2, true);
        assertNotNull(CombatEvents.ballThrow(client));
    }

    @Test
    void aBallThrowOnTheServerReachesTheClient() {
        client.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.get(WeaponKind.BALL_AND_CHAIN, WeaponTier.IRON).get()));
        // Calls the server handler directly. The three entries of the throw array must match the
        // charge, distance and tick count the client shows.
        CombatEvents.handleControl(client, (byte) 2, true);
        double[] thrown = CombatEvents.ballThrow(client);
        assertEquals(thrown[0], WeaponVisualState.throwCharge(client));
        assertEquals(thrown[1], WeaponVisualState.throwDistance(client));
        assertEquals(thrown[2], WeaponVisualState.throwTicks(client));
    }

    @Test
    void aFractureOnTheServerShowsItsIconOnTheClient() {
        Zombie zombie = EntityType.f_20501_.m_20615_(level);
        level.m_7967_(zombie);
        client.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.get(WeaponKind.MORNING_STAR, WeaponTier.IRON).get()));
        // A morning star hit on the server marks the zombie on the client.
        zombie.m_6469_(client.m_269291_().m_269075_(client), 2.0F);
        assertTrue(ArsenalClientFx.showing(zombie));
    }

    @Test
    void messagesArriveWholeAndOnlyWhereAddressed() {
        Vec3 direction = new Vec3(-0.6, 0.0, 0.8);
        // Charge, π, the direction components and the tick count must round-trip exactly. The
        // smash message only has to be sent without error.
        ModNetwork.sendBallThrown(client.m_19879_(), 3, Math.PI, direction, 300, 16);
        assertEquals(3, WeaponVisualState.throwCharge(client));
        assertEquals(Math.PI, WeaponVisualState.throwDistance(client));
        assertEquals(300, WeaponVisualState.throwTicks(client));
        Vec3 got = WeaponVisualState.throwDirection(client);
        assertArrayEquals(new double[] {-0.6, 0.0, 0.8}, new double[] {got.f_82479_, got.f_82480_, got.f_82481_});
        ModNetwork.sendSmash(direction, Direction.WEST, 2.5, 4);

        ServerPlayer other = join();
        clientLevel.m_7967_(other);
        // An effect addressed to the other player must not show on this process's client, while
        // the same effect sent to `client` does.
        ModNetwork.sendFx(other, (byte) 1, other.m_19879_(), 40);
        assertFalse(ArsenalClientFx.showing(other));
        ModNetwork.sendFx(client, (byte) 1, client.m_19879_(), 40);
        assertTrue(ArsenalClientFx.showing(client));
    }

    @Test
    void aDedicatedServerNeverHandsClientMessagesOn() {
        Dist dist = FMLEnvironment.dist;
        // Pretends to be a dedicated server. syncConfig must not apply the values locally, and the
        // real dist is restored in finally.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        try {
            ModNetwork.syncConfig(client);
        } finally {
            FMLEnvironment.dist = dist;
        }
        assertFalse(SyncedConfig.active());
    }
}
