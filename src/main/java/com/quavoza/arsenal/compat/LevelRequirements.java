/*
 * Level requirements for Arsenal weapons, read from a per-world SERVER config and shown in the
 * weapon tooltips. They work with Just Leveling (mod id justlevelingfork): when it is absent the
 * requirements are inactive and every weapon requires level 0. The player's level is the level of
 * one Just Leveling aptitude, read through Just Leveling's public capability by reflection, so
 * Arsenal needs no compile-time dependency on it; -1 stands for a level that cannot be read.
 */
package com.quavoza.arsenal.compat;

import com.quavoza.arsenal.item.ArsenalWeaponItem;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModList;

/** Required Just Leveling levels per weapon material. */
public final class LevelRequirements {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    private static final ForgeConfigSpec.BooleanValue ENABLED;
    private static final ForgeConfigSpec.ConfigValue<String> APTITUDE;
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> TIER_LEVELS;

    static {
        BUILDER.comment("Levels Arsenal weapons require. Only with Just Leveling installed.").push("levelRequirements");
        ENABLED = BUILDER.comment("Weapons require a Just Leveling level.").define("enabled", true);
        APTITUDE = BUILDER.comment("The Just Leveling aptitude whose level counts.").define("aptitude", "strength");
        TIER_LEVELS = BUILDER.comment("Required level per material: \"material id=level\". Materials not listed need none.")
                .defineListAllowEmpty("tierLevels", List.of("stone=2", "copper=4", "iron=6", "gold=6", "bronze=8",
                        "silver=10", "steel=12", "diamond=15", "umbrium=18", "living=20", "netherite=22",
                        "dragonbone=25", "sentient=28", "flamed_dragonbone=30", "iced_dragonbone=30",
                        "electric_dragonbone=30"), value -> value instanceof String s && s.matches("[a-z0-9_]+=\\d+"));
        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    /** On when Just Leveling is loaded, the world's config is loaded and its switch is on. */
    public static boolean active() {
        return ModList.get().isLoaded("justlevelingfork") && SPEC.isLoaded() && ENABLED.get();
    }

    /** The level the stack's material requires; 0 for other items, unlisted materials, or when inactive. */
    public static int required(ItemStack stack) {
        if (!active() || !(stack.m_41720_() instanceof ArsenalWeaponItem weapon)) return 0;
        String prefix = weapon.tier().id + "=";
        for (String entry : TIER_LEVELS.get()) {
            if (entry.startsWith(prefix)) return Integer.parseInt(entry.substring(prefix.length()));
        }
        return 0;
    }

    /** The player's level in the configured aptitude, or -1 when it cannot be read. */
    public static int level(Player player) {
        if (!active()) return -1;
        try {
            Class<?> capability = Class.forName("com.seniors.justlevelingfork.common.capability.AptitudeCapability");
            Object aptitudes = capability.getMethod("get", Player.class).invoke(null, player);
            if (aptitudes == null) return -1;
            return (Integer) capability.getMethod("getAptitudeLevel", String.class).invoke(aptitudes, APTITUDE.get());
        } catch (ReflectiveOperationException | RuntimeException e) {
            return -1;
        }
    }

    private LevelRequirements() {}
}
