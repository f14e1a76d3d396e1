/*
 * Registers every weapon: each kind in each active tier (the built-in ones and the custom
 * materials that CustomMaterials.loadEarly configured before this class loads), under
 * <kind>_<tier>. Also the two shields and, per tier, the plain items that only carry the models of
 * a flying ball and a flail's spiked head with its near and far trails.
 */
package com.quavoza.arsenal.registry;

import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.config.SyncedConfig;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The mod's items. */
public final class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "nanonaitors_arsenal");

    /** kind -> tier -> weapon, over the active tiers. */
    public static final Map<WeaponKind, Map<WeaponTier, RegistryObject<Item>>> WEAPONS = new EnumMap<>(WeaponKind.class);
    /** Model carriers, tier -> item. */
    public static final Map<WeaponTier, RegistryObject<Item>> BALL_VISUALS = new LinkedHashMap<>();
    public static final Map<WeaponTier, RegistryObject<Item>> FLAIL_SPIKE_VISUALS = new LinkedHashMap<>();
    public static final Map<WeaponTier, RegistryObject<Item>> FLAIL_SPIKE_TRAIL_NEAR = new LinkedHashMap<>();
    public static final Map<WeaponTier, RegistryObject<Item>> FLAIL_SPIKE_TRAIL_FAR = new LinkedHashMap<>();

    public static final RegistryObject<Item> TARTSY_SHIELD = ITEMS.register("tartsy_shield", () -> shield(336));
    public static final RegistryObject<Item> SUN_WAR = ITEMS.register("sun_war_bulwark", () -> shield(672));

    static {
        for (WeaponKind kind : WeaponKind.values()) {
            Map<WeaponTier, RegistryObject<Item>> tiers = new LinkedHashMap<>();
            for (WeaponTier tier : WeaponTier.activeValues()) {
                tiers.put(tier, ITEMS.register(kind.id + "_" + tier.id, () -> new ArsenalWeaponItem(kind, tier)));
            }
            WEAPONS.put(kind, tiers);
        }
        for (WeaponTier tier : WeaponTier.activeValues()) {
            String spike = "flail_spikeball_visual_" + tier.id;
            BALL_VISUALS.put(tier, ITEMS.register("ball_visual_" + tier.id, ModItems::visual));
            FLAIL_SPIKE_VISUALS.put(tier, ITEMS.register(spike, ModItems::visual));
            FLAIL_SPIKE_TRAIL_NEAR.put(tier, ITEMS.register(spike + "_trail_near", ModItems::visual));
            FLAIL_SPIKE_TRAIL_FAR.put(tier, ITEMS.register(spike + "_trail_far", ModItems::visual));
        }
    }

    public static RegistryObject<Item> get(WeaponKind kind, WeaponTier tier) {
        return WEAPONS.get(kind).get(tier);
    }

    private static Item visual() {
        return new Item(new Item.Properties().m_41487_(1));
    }

    /**
     * An Arsenal shield: an enchantment of another mod (outside the minecraft and Arsenal
     * namespaces) goes on it only while compatibility.allowShieldEnchantments, as synced, is on.
     */
    private static Item shield(int durability) {
        return new ShieldItem(new Item.Properties().m_41503_(durability)) {
            @Override
            public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
                String namespace = ForgeRegistries.ENCHANTMENTS.getKey(enchantment).m_135827_();
                return super.canApplyAtEnchantingTable(stack, enchantment)
                        && (namespace.equals("minecraft") || namespace.equals("nanonaitors_arsenal")
                        || SyncedConfig.get("shieldEnchantments", ArsenalConfig.SHIELD_ENCHANTMENTS));
            }
        };
    }

    private ModItems() {
    }
}
