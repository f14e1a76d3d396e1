/*
 * The client's joints. register wires every client handler in this package to the bus the game
 * fires its event on: model, colour and client-setup events on the mod bus, tooltips, sounds,
 * camera, world rendering, input and ticks on the Forge bus, and the config screen factory on the
 * loading context; leaving a server drops the values it synced. Each client tick it reads the
 * attack and use keys and turns their presses and releases into control messages for the server,
 * for the weapons whose hits the server times itself; vanilla's own attack is held back for those
 * weapons. The local state the poses and visuals read is kept here: a held morning star charge and
 * the swing after it, the ram charge until the server reports a crash or the charge's end, the
 * flail spin, and a ball throw still awaited from the server.
 */
package com.quavoza.arsenal.client;

import com.quavoza.arsenal.client.pose.AttackTiming;
import com.quavoza.arsenal.combat.CombatEvents;
import com.quavoza.arsenal.config.SyncedConfig;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.network.ModNetwork;
import com.quavoza.arsenal.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Client registration, weapon controls and the local control state. */
public final class ClientControls {
    /** Ticks the morning star's horizontal swing shows after a release. */
    private static final int SWING_TICKS = 8;
    /** Ticks a throw click waits for the server's answer beyond the ball's ready tick. */
    private static final int LATENCY_TICKS = 10;

    private static boolean attackDown;
    /** The code whose release is still owed to the server (morning star, bulwark), or 0. */
    private static byte heldCode;
    private static boolean ramDown;
    private static boolean crashed;
    private static boolean flail;
    private static long swingStart = Long.MIN_VALUE;
    private static boolean awaiting;
    private static long throwClick;
    private static long readyTick;

    public static void register() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Item properties are not safe to register off the main thread, so setup queues them.
        modBus.addListener((final FMLClientSetupEvent e) -> e.enqueueWork(ClientModels::register));
        modBus.addListener(CustomMaterialClient::registerModels);
        modBus.addListener(CustomMaterialClient::useSharedModels);
        modBus.addListener(CustomMaterialClient::registerColors);
        ArsenalConfigScreen.register();

        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.addListener(ClientTooltip::requirements);
        bus.addListener(ClientTooltip::explainEnchantments);
        bus.addListener(ArsenalSoundVolume::onPlay);
        bus.addListener(ArsenalClientFx::shake);
        bus.addListener(MorningSmashFx::tick);
        // The world-space effects draw once a frame, after particles, so translucent blocks and
        // particles lie beneath them.
        bus.addListener((final RenderLevelStageEvent e) -> {
            if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
            ArsenalClientFx.render(e);
            ClawSlashTrails.render(e);
            FlailTrail.render(e);
            ChainWeaponRenderer.render(e);
            MorningSmashFx.render(e);
        });
        bus.addListener(ClientControls::onInput);
        // The server's values stay with its server: leaving it brings back the local config.
        bus.addListener((final ClientPlayerNetworkEvent.LoggingOut e) -> SyncedConfig.receive(null));
        bus.addListener((final TickEvent.ClientTickEvent e) -> {
            if (e.phase == TickEvent.Phase.END) tick();
        });
    }

    /** Vanilla's attack is held back where the server times the hit; other swings are timed. */
    private static void onInput(InputEvent.InteractionKeyMappingTriggered event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || !event.isAttack()) return;
        if (attackCode(player) != 0) {
            event.setSwingHand(false);
            event.setCanceled(true);
        } else if (kind(player.m_21120_(event.getHand())) != null) {
            AttackTiming.noteSwing(player, event.getHand());
        }
    }

    private static void tick() {
        AttackTiming.tick();
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // Without a player, or with a screen open, every key counts as let go.
        boolean playing = player != null && mc.f_91073_ != null && mc.f_91080_ == null;
        boolean attack = playing && mc.f_91066_.f_92096_.m_90857_();
        boolean use = playing && mc.f_91066_.f_92095_.m_90857_();
        long now = mc.f_91073_ == null ? 0L : mc.f_91073_.m_46467_();
        if (attack && !attackDown) {
            byte code = attackCode(player);
            if (code != 0) ModNetwork.sendControl(code, true);
            if (code == CombatEvents.MORNING_STAR || code == CombatEvents.BULWARK) heldCode = code;
            // The bash shows its own swing out of the guard.
            if (code == CombatEvents.SCIMITAR_BASH) AttackTiming.noteSwing(player, InteractionHand.MAIN_HAND);
            if (code == CombatEvents.BALL_THROW) {
                awaiting = true;
                throwClick = now;
            }
        } else if (!attack && heldCode != 0) {
            // The morning star and the bulwark strike on release.
            ModNetwork.sendControl(heldCode, false);
            if (heldCode == CombatEvents.MORNING_STAR) swingStart = now;
            heldCode = 0;
        }
        attackDown = attack;
        WeaponKind kind = playing ? kind(player.m_21205_()) : null;
        boolean ram = use && kind == WeaponKind.BATTERING_RAM;
        if (ram != ramDown) {
            ModNetwork.sendControl(CombatEvents.RAM, ram);
            // A new charge starts clear of the last crash.
            if (ram) crashed = false;
        }
        ramDown = ram;
        flail = use && kind == WeaponKind.FLAIL && !ArsenalWeaponItem.offhandGuard(player);
    }

    /** The code an attack press sends with what the player holds, or 0 for a vanilla attack. */
    private static byte attackCode(Player player) {
        if (player.m_21205_().m_41720_() == ModItems.SUN_WAR.get()) return CombatEvents.BULWARK;
        WeaponKind kind = kind(player.m_21205_());
        if (kind == WeaponKind.MORNING_STAR) return CombatEvents.MORNING_STAR;
        if (kind == WeaponKind.BALL_AND_CHAIN) return CombatEvents.BALL_THROW;
        // Dual scimitars bash out of their guard.
        return kind == WeaponKind.SCIMITAR && player.m_6117_()
                && kind(player.m_21206_()) == WeaponKind.SCIMITAR ? CombatEvents.SCIMITAR_BASH : 0;
    }

    private static WeaponKind kind(ItemStack stack) {
        return stack.m_41720_() instanceof ArsenalWeaponItem weapon ? weapon.kind() : null;
    }

    /** The client extension a weapon of this kind hands the client: its arm poses, if it has any. */
    public static IClientItemExtensions extensions(WeaponKind kind) {
        return switch (kind) {
            case MORNING_STAR -> new MorningStarClientExtensions();
            case SCIMITAR -> new ScimitarClientExtensions();
            case BLADE_STAFF -> new BladeStaffClientExtensions();
            case BATTERING_RAM -> new BatteringRamClientExtensions();
            default -> IClientItemExtensions.DEFAULT;
        };
    }

    /** The server reports the ram crashed or ran its time: the charge ends until use is pressed again. */
    public static void ramCrashed() {
        crashed = true;
    }

    public static boolean ramActive() {
        return ramDown && !crashed;
    }

    public static boolean morningStarCharging() {
        return heldCode == CombatEvents.MORNING_STAR;
    }

    /** Whether the horizontal swing after a morning star release is showing at game time now. */
    public static boolean morningStarSwing(long now) {
        return swingStart != Long.MIN_VALUE && now >= swingStart && now < swingStart + SWING_TICKS;
    }

    public static boolean flailActive() {
        return flail;
    }

    /** The server threw the local player's ball at now; the next throw is ready after ready ticks. */
    public static void ballThrown(long now, int ready) {
        awaiting = false;
        readyTick = now + ready;
    }

    /** A throw click was sent and its throw has not arrived yet (within the ready tick and latency). */
    public static boolean awaitingBallThrow(long now) {
        return awaiting && now <= Math.max(readyTick, throwClick) + LATENCY_TICKS;
    }

    private ClientControls() {}
}
