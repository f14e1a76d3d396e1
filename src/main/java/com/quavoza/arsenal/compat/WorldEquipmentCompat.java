package com.quavoza.arsenal.compat;

import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.registry.ModItems;

import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public final class WorldEquipmentCompat {
    private static final Set<String> HUMANOIDS = Set.of("zombie", "husk", "zombie_villager", "zombified_piglin", "skeleton", "stray", "wither_skeleton", "vindicator");
    /** getPersistentData key: the replacement chance was rolled for this mob. */
    private static final String ROLLED = "ArsenalEquipmentRolled";
    private static final List<WeaponKind> PRIMARY = List.of(WeaponKind.MORNING_STAR, WeaponKind.SCIMITAR, WeaponKind.BLADE_STAFF, WeaponKind.CLAWS, WeaponKind.FLAIL, WeaponKind.BATTERING_RAM, WeaponKind.BALL_AND_CHAIN);

    private WorldEquipmentCompat() {
    }

    public static void onEntityJoin(EntityJoinLevelEvent event) {
        // Runs on the server only, and only when the config option is on.
        if (event.getLevel().f_46443_ || !ArsenalConfig.MOB_EQUIPMENT.get() || !(event.getEntity() instanceof Mob mob)) return;
        equip(mob, ArsenalConfig.MOB_REPLACEMENT_CHANCE.get());
    }

    /** Replaces a listed mob's plain vanilla sword or axe with an Arsenal weapon, with the given chance. */
    public static void equip(Mob mob, double chance) {
        ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(mob.m_6095_());
        // Only listed vanilla mobs qualify; mobs from other namespaces that share a path are
        // skipped.
        if (entityId == null || !"minecraft".equals(entityId.m_135827_()) || !HUMANOIDS.contains(entityId.m_135815_())) return;
        ItemStack held = mob.m_21205_();
        // Named mobs and designed gear (see isSpecialStack) are left alone, so a map maker's
        // or data pack's choice is never swapped out.
        if (mob.m_8077_() || held.m_41619_() || isSpecialStack(held)) return;
        WeaponTier tier = tierFor(held);
        // Only vanilla swords and axes whose tier can be read get replaced, and then only with the
        // configured chance, rolled once per mob: it joins again each time its chunk loads.
        if (tier == null || mob.getPersistentData().m_128471_(ROLLED)) return;
        mob.getPersistentData().m_128379_(ROLLED, true);
        if (mob.m_217043_().m_188500_() >= chance) return;
        mob.m_8061_(EquipmentSlot.MAINHAND, replacement(held, tier, mob.m_217043_()));
    }

    /**
     * Whether a stack was designed by someone and must be kept: a custom name, an Unbreakable tag
     * or attribute modifiers of its own. Enchantments and wear are ordinary.
     */
    public static boolean isSpecialStack(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return stack.m_41788_() || tag != null && (tag.m_128471_("Unbreakable") || tag.m_128441_("AttributeModifiers"));
    }

    /** A random primary Arsenal weapon of the tier, carrying the held stack's tag and worn fraction. */
    static ItemStack replacement(ItemStack held, WeaponTier tier, RandomSource random) {
        ItemStack replacement = new ItemStack(ModItems.get(PRIMARY.get(random.m_188503_(PRIMARY.size())), tier).get());
        // Copies the held item's tag (enchantments, damage and the like) onto the new stack
        // before durability is rescaled.
        if (held.m_41783_() != null) replacement.m_41751_(held.m_41783_().m_6426_());
        // Carry over the same worn fraction of durability to the new weapon
        if (replacement.m_41763_() && held.m_41763_()) {
            // Example: a held sword at 50 of 250 damage on a weapon with 1000 max gets 200. The
            // min keeps at least one point left, so the weapon never spawns broken, and max(1,
            // ...) avoids dividing by zero.
            replacement.m_41721_(Math.min(replacement.m_41776_() - 1, Math.round(held.m_41773_() / (float) Math.max(1, held.m_41776_()) * replacement.m_41776_())));
        }
        return replacement;
    }

    static WeaponTier tierFor(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
        String path = id.m_135815_();
        if (!id.m_135827_().equals("minecraft") || !path.endsWith("_sword") && !path.endsWith("_axe")) return null;
        for (WeaponTier tier : WeaponTier.values()) {
            // Vanilla names wood and gold tools with the "wooden" and "golden" prefixes
            if (path.startsWith(tier.id + "_") || path.startsWith((tier == WeaponTier.WOOD ? "wooden" : tier == WeaponTier.GOLD ? "golden" : tier.id) + "_")) return tier;
        }
        return null;
    }
}
