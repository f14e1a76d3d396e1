/*
 * Reads how strongly an item carries one of this mod's enchantments, returning 0 when the config
 * disables it. It also converts the rotation enchantment level into a tick period.
 */
package com.quavoza.arsenal.combat;

import com.quavoza.arsenal.config.ArsenalConfig;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ArsenalEnchantments {
    public static int level(LivingEntity owner, ItemStack stack, String id) {
        if (!ArsenalConfig.enabled(id)) return 0;
        Registry<Enchantment> registry = owner.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT);
        Holder.Reference<Enchantment> enchantment = registry.get(ResourceKey.create(Registries.ENCHANTMENT, Identifier.fromNamespaceAndPath("nanonaitors_arsenal", id))).orElse(null);
        // An enchantment missing from the registry, or an item without enchantments, gives 0.
        int raw = enchantment == null ? 0 : stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
        // Only rotation_force is capped at the configured maximum.
        return "rotation_force".equals(id) ? Math.min(raw, ArsenalConfig.ROTATION_FORCE_MAX_LEVEL.get()) : raw;
    }

    public static int rotationTicks(LivingEntity owner, ItemStack stack) {
        // Period is 20 / (0.8 + 0.2·level), rounded: level 0 gives 25, level 1 gives 20, level 6
        // gives 10, and the result is never below 1.
        return Math.max(1, (int) Math.round(20.0 / (0.8 + 0.2 * level(owner, stack, "rotation_force"))));
    }

    private ArsenalEnchantments() {}
}
