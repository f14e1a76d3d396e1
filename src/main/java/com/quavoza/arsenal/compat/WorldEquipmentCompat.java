package com.quavoza.arsenal.compat;

import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.registry.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public final class WorldEquipmentCompat {
    private static final Set<String> HUMANOIDS = Set.of("zombie", "husk", "zombie_villager", "zombified_piglin", "skeleton", "stray", "wither_skeleton", "vindicator");
    private static final List<WeaponKind> PRIMARY = List.of(WeaponKind.MORNING_STAR, WeaponKind.SCIMITAR, WeaponKind.BLADE_STAFF, WeaponKind.CLAWS, WeaponKind.FLAIL, WeaponKind.BATTERING_RAM, WeaponKind.BALL_AND_CHAIN);

    private WorldEquipmentCompat() {
    }

    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Runs on the server only, and only when the config option is on.
        if (event.getLevel().isClientSide() || !ArsenalConfig.MOB_EQUIPMENT.get() || !(event.getEntity() instanceof Mob mob)) return;
        Identifier entityId = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        // Only listed vanilla mobs qualify; mobs from other namespaces that share a path are
        // skipped.
        if (!"minecraft".equals(entityId.getNamespace()) || !HUMANOIDS.contains(entityId.getPath())) return;
        ItemStack held = mob.getMainHandItem();
        // Named weapons are left alone, so a named item is never swapped out.
        if (held.isEmpty() || held.has(DataComponents.CUSTOM_NAME)) return;
        WeaponTier tier = tierFor(held);
        // Only vanilla swords and axes whose tier can be read get replaced, and then only with the
        // configured chance.
        if (tier == null || mob.getRandom().nextDouble() >= ArsenalConfig.MOB_REPLACEMENT_CHANCE.get()) return;
        List<ItemStack> choices = new ArrayList<>();
        for (WeaponKind kind : PRIMARY) choices.add(new ItemStack((ItemLike) ModItems.get(kind, tier).get()));
        ItemStack replacement = choices.get(mob.getRandom().nextInt(choices.size()));
        // Copies the held item's components (enchantments, damage and the like) onto the new stack
        // before durability is rescaled.
        replacement.applyComponents(held.getComponentsPatch());
        // Carry over the same worn fraction of durability to the new weapon
        if (replacement.isDamageableItem() && held.isDamageableItem()) {
            // Example: a held sword at 50 of 250 damage on a weapon with 1000 max gets 200. The
            // min keeps at least one point left, so the weapon never spawns broken, and max(1,
            // ...) avoids dividing by zero.
            replacement.setDamageValue(Math.min(replacement.getMaxDamage() - 1, Math.round(held.getDamageValue() / (float) Math.max(1, held.getMaxDamage()) * replacement.getMaxDamage())));
        }
        mob.setItemSlot(EquipmentSlot.MAINHAND, replacement);
    }

    private static WeaponTier tierFor(ItemStack stack) {
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        if (!path.endsWith("_sword") && !path.endsWith("_axe")) return null;
        for (WeaponTier tier : WeaponTier.values()) {
            // Vanilla names wood and gold tools with the "wooden" and "golden" prefixes
            if (path.startsWith(tier.id + "_") || path.startsWith((tier == WeaponTier.WOOD ? "wooden" : tier == WeaponTier.GOLD ? "golden" : tier.id) + "_")) return tier;
        }
        return null;
    }
}
