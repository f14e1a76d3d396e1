/*
 * Builds the mod at load time: it loads custom materials first, attaches the deferred registers
 * and config specs to the mod bus and loading context, and adds gameplay listeners to the Forge
 * bus. Most gameplay listeners call a CombatEvents method and cancel the event when it returns
 * true, so CombatEvents decides about cancelling. Config sync runs on two paths: once per player
 * at login, and to everyone when ArsenalConfig changes while a server is running. Client-only
 * controls are registered last, and only on the client distribution.
 */
package com.quavoza.arsenal;

import com.quavoza.arsenal.client.ClientControls;
import com.quavoza.arsenal.combat.CombatEvents;
import com.quavoza.arsenal.combat.ScimitarCounter;
import com.quavoza.arsenal.combat.TierEffects;
import com.quavoza.arsenal.compat.CompatLog;
import com.quavoza.arsenal.compat.LevelRequirements;
import com.quavoza.arsenal.compat.LootAlternativesModifier;
import com.quavoza.arsenal.config.ArsenalClientConfig;
import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.config.CustomMaterials;
import com.quavoza.arsenal.config.WeaponRecipeCondition;
import com.quavoza.arsenal.effect.StunnedEffect;
import com.quavoza.arsenal.enchantment.ModEnchantments;
import com.quavoza.arsenal.network.ModNetwork;
import com.quavoza.arsenal.registry.ModEffects;
import com.quavoza.arsenal.registry.ModItems;
import com.quavoza.arsenal.registry.ModRecipes;
import com.quavoza.arsenal.registry.ModSounds;
import com.quavoza.arsenal.registry.ModTabs;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Mod entry point; wires registries, configs and event listeners. */
@Mod(ArsenalMod.MOD_ID)
public final class ArsenalMod {

    public static final String MOD_ID = "nanonaitors_arsenal";

    public ArsenalMod() {
        // Called before the mod bus is fetched and before ModItems.ITEMS or the materials config
        // is registered, so whatever it loads is in place for everything below.
        CustomMaterials.loadEarly();

        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Bound by method reference, so the bus takes the event type from the parameter of
        // CustomMaterials.addPack.
        modBus.addListener(CustomMaterials::addPack);

        // Each deferred register is only attached to the mod bus here; its entries are created
        // later, when the bus fires registration.
        ModItems.ITEMS.register(modBus);
        ModEffects.EFFECTS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModTabs.TABS.register(modBus);
        ModRecipes.SERIALIZERS.register(modBus);
        ModEnchantments.ENCHANTMENTS.register(modBus);
        // LootAlternativesModifier has its own serializer register, attached alongside the mod's
        // registers.
        LootAlternativesModifier.SERIALIZERS.register(modBus);

        // Two COMMON configs coexist, so CustomMaterials needs its own file name to avoid clashing
        // with ArsenalConfig's default file. LevelRequirements is a SERVER config and is therefore
        // kept per world.
        ModLoadingContext ctx = ModLoadingContext.get();
        ctx.registerConfig(ModConfig.Type.COMMON,  ArsenalConfig.SPEC);
        ctx.registerConfig(ModConfig.Type.COMMON,  CustomMaterials.SPEC, "nanonaitors_arsenal-materials.toml");
        ctx.registerConfig(ModConfig.Type.CLIENT,  ArsenalClientConfig.SPEC);
        ctx.registerConfig(ModConfig.Type.SERVER,  LevelRequirements.SPEC, "nanonaitors_arsenal-level-requirements.toml");

        // The network is set up before any listener that calls ModNetwork.syncConfig can fire.
        ModNetwork.init();

        // Lets recipe JSON use WeaponRecipeCondition.
        CraftingHelper.register(WeaponRecipeCondition.SERIALIZER);

        TierEffects.register();
        ScimitarCounter.register();

        final var bus = MinecraftForge.EVENT_BUS;
        // The lambda declares its event type explicitly because addListener infers the event class
        // from it. A true result from CombatEvents becomes a cancellation.
        bus.addListener((final LivingAttackEvent e) -> {
            if (CombatEvents.onLivingAttack(e)) e.setCanceled(true);
        });
        bus.addListener(CombatEvents::onLivingHurt);
        // HIGHEST runs prepareBulwarkDamage before default-priority listeners of its event type.
        // LOWEST runs protectStaffAtHurt after them, so it sees any changes they made.
        bus.addListener(EventPriority.HIGHEST, CombatEvents::prepareBulwarkDamage);
        bus.addListener(EventPriority.LOWEST, CombatEvents::protectStaffAtHurt);
        bus.addListener(CombatEvents::onLivingKnockBack);
        bus.addListener(CombatEvents::onLoggedOut);
        bus.addListener(StunnedEffect::onLivingTick);

        bus.addListener((final AttackEntityEvent e) -> {
            if (CombatEvents.onAttackEntity(e)) e.setCanceled(true);
        });

        bus.addListener((final PlayerInteractEvent.LeftClickBlock e) -> {
            if (CombatEvents.onLeftClickBlock(e)) e.setCanceled(true);
        });

        bus.addListener((final EntityJoinLevelEvent e) -> {
            if (CombatEvents.onEntityJoin(e)) e.setCanceled(true);
        });

        bus.addListener((final TickEvent.PlayerTickEvent e) -> {
            // Player ticks fire in both a START and an END phase. Filtering to END runs
            // onPlayerTick once per tick, after the player's own update.
            if (e.phase == TickEvent.Phase.END) CombatEvents.onPlayerTick(e);
        });

        bus.addListener((final PlayerEvent.PlayerLoggedInEvent e) -> {
            // Only a ServerPlayer gets a sync; a client-side player from the same event is
            // ignored.
            if (e.getEntity() instanceof ServerPlayer sp) ModNetwork.syncConfig(sp);
        });

        // Re-sync the common config to clients whenever it changes on a running server.
        modBus.addListener((final ModConfigEvent e) -> {
            // ModConfigEvent fires for every config of this mod, so the spec check limits this to
            // ArsenalConfig. With no running server, such as at the main menu, there is no one to
            // sync to.
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (e.getConfig().getSpec() == ArsenalConfig.SPEC && server != null) {
                // Queued with server.execute so the sync runs on the server thread whatever thread
                // delivered the config event. It passes null where the login path passes a single
                // ServerPlayer.
                server.execute(() -> ModNetwork.syncConfig(null));
            }
        });
        // Runs after loading has finished, when the set of loaded mods is final.
        modBus.addListener((final FMLLoadCompleteEvent e) -> CompatLog.reportSupportedMods());

        // ClientControls is touched only on the client distribution, so its client classes are not
        // loaded on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ClientControls.register();
        }
    }
}
