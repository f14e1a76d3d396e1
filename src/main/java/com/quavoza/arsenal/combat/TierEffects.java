/*
 * What a hit does beyond its damage, by the weapon's material and kind. Every hit that lands
 * (LivingDamageEvent) from a player's own hand with an Arsenal weapon applies, on the server:
 * the kind's effect lists from the effects config (the morning star's armor crack, the scimitar's
 * extra list, the ball's crack on players, the Living and Sentient lists, and each weapon's
 * ...Extra list, all plain "effect id,duration,amplifier" lines), then the material's own effect:
 * venom poisons, Iced Dragonbone slows, Electric Dragonbone arcs chain lightning. The hand is
 * the attacking stack: the stack given to hurtWithStack while its hit runs, otherwise the main
 * hand. A Living weapon that kills a parasite (a mob of a mod listed in
 * compatibility.parasiteMods) adds the victim's health to its "srpkills" tag, and turns into the
 * Sentient weapon of its kind, keeping its tag, once that reaches livingEvolutionHealth. The gold
 * and silver set bonus (a full armour set of the weapon's own metal) lets a spinning ball jump
 * from charge 1 straight to 3.
 */
package com.quavoza.arsenal.combat;

import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.effect.StunnedEffect;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.network.ModNetwork;
import com.quavoza.arsenal.registry.ModEffects;
import com.quavoza.arsenal.registry.ModItems;
import com.quavoza.arsenal.registry.ModRecipes;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** Material and weapon hit effects, the Living tier's evolution and the matching-set bonus. */
public final class TierEffects {

    /** Stack tag: parasite health slain by a Living weapon so far. */
    private static final String KILLS = "srpkills";
    /** Armor fracture stacks up to this many levels. */
    private static final int MAX_FRACTURE = 5;
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
            EquipmentSlot.FEET};

    /** The stack and the entity of the hurtWithStack call in progress, if any. */
    private static ItemStack swingStack;
    private static Entity swinger;

    public static void register() {
        MinecraftForge.EVENT_BUS.addListener(TierEffects::onDamage);
        MinecraftForge.EVENT_BUS.addListener(TierEffects::onDeath);
    }

    /**
     * Hurts the target as a hit with this stack, whichever hand holds it: listeners asking for the
     * attacking stack (effects, the scimitar counter, evolution) see this one while the hit runs.
     */
    public static boolean hurtWithStack(ItemStack stack, LivingEntity target, DamageSource source, float amount) {
        ItemStack previousStack = swingStack;
        Entity previousSwinger = swinger;
        swingStack = stack;
        swinger = source.m_7639_();
        try {
            return target.m_6469_(source, amount);
        } finally {
            swingStack = previousStack;
            swinger = previousSwinger;
        }
    }

    /** The stack the player is hitting with: the one of a running hurtWithStack, else the main hand. */
    public static ItemStack attackingStack(Player player) {
        return swinger == player && swingStack != null ? swingStack : player.m_21205_();
    }

    /** Whether the entity belongs to one of the mods in compatibility.parasiteMods. */
    public static boolean isParasite(LivingEntity entity) {
        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return id != null && ArsenalConfig.PARASITE_MODS.get().contains(id.m_135827_());
    }

    /** The ball's next spin charge (1, 2, 3); a full set of its own metal skips from 1 to 3. */
    public static int nextBallCharge(Player player, WeaponTier tier, int charge) {
        if (charge == 1 && matchingSet(player, tier)) {
            return 3;
        }
        return Math.min(3, charge + 1);
    }

    /** Gold or silver weapon, all four armour pieces of that metal, and the bonus switched on. */
    private static boolean matchingSet(LivingEntity wearer, WeaponTier tier) {
        if ((tier != WeaponTier.GOLD && tier != WeaponTier.SILVER) || !ArsenalConfig.MATCHING_ARMOR_BONUSES.get()) {
            return false;
        }
        for (EquipmentSlot slot : ARMOR) {
            Item piece = wearer.m_6844_(slot).m_41720_();
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(piece);
            // Item ids name the metal: golden_helmet, silver_boots.
            if (id == null || !id.m_135815_().contains(tier.id)) {
                return false;
            }
        }
        return true;
    }

    /** Applies every entry of the effects list under this key; unknown ids and bad lines are skipped. */
    public static void applyList(String key, LivingEntity target) {
        ForgeConfigSpec.ConfigValue<List<? extends String>> list = ArsenalConfig.EFFECTS.get(key);
        if (list == null) {
            return;
        }
        for (String line : list.get()) {
            String[] parts = line.split(",");
            try {
                MobEffect effect = parts.length == 3
                        ? ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(parts[0].trim())) : null;
                if (effect != null) {
                    apply(target, effect, Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
                }
            } catch (RuntimeException badLine) {
                // A malformed id or number: the line does nothing.
            }
        }
    }

    /** Adds one effect; a stun spares immune entities, and armor fracture stacks on itself. */
    private static void apply(LivingEntity target, MobEffect effect, int duration, int amplifier) {
        if (effect == ModEffects.STUNNED.get() && StunnedEffect.immune(target)) {
            return;
        }
        if (effect == ModEffects.ARMOR_FRACTURE.get()) {
            MobEffectInstance current = target.m_21124_(effect);
            // Each crack adds its levels to those already there: 1 stack, then 2, ... up to 5.
            amplifier = Math.min(MAX_FRACTURE - 1, amplifier + (current == null ? 0 : current.m_19564_() + 1));
            if (target.m_9236_() instanceof ServerLevel level) {
                VisualEffects.armorFracture(level, target, amplifier + 1);
                // Every client shows the cracked-armor icon over the target while it lasts.
                ModNetwork.sendFx(null, (byte) 1, target.m_19879_(), duration);
            }
        }
        target.m_7292_(new MobEffectInstance(effect, duration, amplifier));
    }

    private static void onDamage(LivingDamageEvent event) {
        LivingEntity target = event.getEntity();
        // Only a player's own swing counts: projectiles and the lightning itself have another or no
        // direct entity, which also keeps chain lightning from setting off more lightning.
        if (!(event.getSource().m_7639_() instanceof Player player) || event.getSource().m_7640_() != player
                || target.m_9236_().f_46443_ || !(attackingStack(player).m_41720_() instanceof ArsenalWeaponItem weapon)) {
            return;
        }
        WeaponKind kind = weapon.kind();
        WeaponTier tier = weapon.tier();
        String id = kind == WeaponKind.LINKED_CLAWS ? WeaponKind.CLAWS.id : kind.id;
        if (kind == WeaponKind.MORNING_STAR) applyList("morningStarFracture", target);
        if (kind == WeaponKind.SCIMITAR) applyList("scimitarHitExtra", target);
        if (kind == WeaponKind.BALL_AND_CHAIN && target instanceof Player) applyList("ballPlayerFracture", target);
        if (tier == WeaponTier.LIVING || tier == WeaponTier.SENTIENT) applyList("living" + camel(id), target);
        applyList(id + "Extra", target);
        if (tier.id.contains("venom") && ArsenalConfig.VENOM_EFFECTS.get()) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 100, 0));
        }
        if (tier == WeaponTier.ICED_DRAGONBONE && ArsenalConfig.ICED_DRAGONBONE_EFFECTS.get()) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
        }
        if (tier == WeaponTier.ELECTRIC_DRAGONBONE) {
            ChainLightning.strike(player, target);
        }
    }

    /** morning_star gives MorningStar, so "living" + it names the livingMorningStar list. */
    private static String camel(String id) {
        StringBuilder out = new StringBuilder();
        for (String part : id.split("_")) {
            out.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return out.toString();
    }

    private static void onDeath(LivingDeathEvent event) {
        LivingEntity victim = event.getEntity();
        if (!(event.getSource().m_7639_() instanceof Player player) || player.m_9236_().f_46443_ || !isParasite(victim)) {
            return;
        }
        ItemStack stack = attackingStack(player);
        if (!(stack.m_41720_() instanceof ArsenalWeaponItem weapon) || weapon.tier() != WeaponTier.LIVING) {
            return;
        }
        CompoundTag tag = stack.m_41784_();
        int slain = tag.m_128451_(KILLS) + Math.max(1, (int) Math.ceil(victim.m_21233_()));
        tag.m_128405_(KILLS, slain);
        if (slain < ArsenalConfig.LIVING_EVOLUTION_HEALTH.get()) {
            return;
        }
        ItemStack evolved = new ItemStack(ModItems.get(weapon.kind(), WeaponTier.SENTIENT).get());
        // Enchantments, name and the worn share carry over as in an upgrade; the count starts again.
        ModRecipes.carryOver(stack, evolved);
        evolved.m_41749_(KILLS);
        for (EquipmentSlot hand : new EquipmentSlot[] {EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND}) {
            if (player.m_6844_(hand) == stack) {
                player.m_8061_(hand, evolved);
            }
        }
    }

    private TierEffects() {}
}
