/*
 * Builds a fresh list of stacks for recipe viewers to drop by walking every registered Arsenal
 * item and enchantment. Weapons are checked against their kind's family switch in
 * ArsenalConfig.WEAPONS and their tier's availability. Other items are checked against a switch
 * keyed on their registry path. Each enchantment that ModEnchantments.enabled rejects adds one
 * book per level. Nothing is cached, so every call reads current config values.
 */
package com.quavoza.arsenal.compat.jei;

import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.enchantment.ModEnchantments;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.RegistryObject;

/**
 * The weapons and enchantments the config hides from recipe viewers.
 */
public final class JeiHiding {

    /**
     * The family switch for a weapon. Every kind has its own id except linked claws, which hang
     * off {@code claws}.
     */
    private static String switchId(WeaponKind kind) {
        return kind == WeaponKind.LINKED_CLAWS ? WeaponKind.CLAWS.id : kind.id;
    }

    /** The stacks to remove: disabled families, unavailable tiers, linked claws, disabled non-weapon items, and books of disabled enchantments. */
    public static List<ItemStack> hiddenStacks() {
        List<ItemStack> hidden = new ArrayList<>();
        for (RegistryObject<Item> entry : ModItems.ITEMS.getEntries()) {
            if (entry.get() instanceof ArsenalWeaponItem weapon) {
                // A null switch counts as on, so a weapon whose family has no config entry stays
                // visible when its tier is available.
                ForgeConfigSpec.BooleanValue family = ArsenalConfig.WEAPONS.get(switchId(weapon.kind()));
                // Linked claws are always hidden; other weapons hide when their family is off or their tier is unavailable.
                if (weapon.kind() != WeaponKind.LINKED_CLAWS
                        && (family == null || family.get())
                        && weapon.tier().available()) {
                    continue;
                }
                hidden.add(new ItemStack(entry.get()));
                continue;
            }
            // Non-weapon items hide by their own id.
            ForgeConfigSpec.BooleanValue own = ArsenalConfig.WEAPONS.get(BuiltInRegistries.f_257033_.m_7981_(entry.get()).m_135815_());
            if (own != null && !own.get()) {
                hidden.add(new ItemStack(entry.get()));
            }
        }
        for (RegistryObject<Enchantment> entry : ModEnchantments.ENCHANTMENTS.getEntries()) {
            if (ModEnchantments.enabled(entry.getId().m_135815_())) {
                continue;
            }
            Enchantment ench = entry.get();
            // Inclusive range, so each level from m_44702_() through m_6586_() gets its own book;
            // e.g. bounds 1 and 3 add three books.
            for (int level = ench.m_44702_(); level <= ench.m_6586_(); level++) {
                hidden.add(EnchantedBookItem.m_41161_(new EnchantmentInstance(ench, level)));
            }
        }
        return hidden;
    }

    private JeiHiding() {}
}
