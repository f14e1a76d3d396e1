/*
 * Declares the client-side options as one ForgeConfigSpec, built once in a static block. That
 * block pushes one section per area (animations, morningStar, flail, sounds), defines each value
 * with its file comment and default, then pops back before the next section. Callers read the
 * public value handles through the get overloads, which fall back to the declared default when
 * reading throws IllegalStateException, as happens before the config has loaded.
 */
package com.quavoza.arsenal.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client-only options: animations, weapon visuals, sounds. */
public final class ArsenalClientConfig {

    /**
     * Used only during static initialisation; its push/pop nesting decides which section each
     * value lands in.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /** Third-person arm animations for Arsenal weapons. */
    public static final ForgeConfigSpec.BooleanValue WEAPON_POSES;
    /** With Mo' Bends installed, use Arsenal's arm poses instead of Mo' Bends' own. */
    public static final ForgeConfigSpec.BooleanValue MO_BENDS_POSES;
    /** Stretch Arsenal swing durations to each weapon's attack cooldown. */
    public static final ForgeConfigSpec.BooleanValue ATTACK_SPEED_SWINGS;
    /** Draw chains in each tier's material instead of always iron. Off: every chain keeps the realistic look. */
    public static final ForgeConfigSpec.BooleanValue CHAIN_MATERIAL_COLORS;

    /** Leave the morning star's shape in the ground where an aimed smash lands (a visual only; no blocks change). */
    public static final ForgeConfigSpec.BooleanValue STAR_IMPRINT;

    /** Ground ring showing where a spinning flail reaches. */
    public static final ForgeConfigSpec.BooleanValue REACH_RING;

    /** Multiplier applied to Arsenal's weapon-sound volumes. 1 = normal, 0 = silent. */
    public static final ForgeConfigSpec.DoubleValue SOUND_VOLUME;

    static {
        // Each push is matched by a pop before the next push, otherwise later values would nest
        // inside this section.
        BUILDER.push("animations");
        WEAPON_POSES = BUILDER.comment(
                "Animate the player's arms for Arsenal weapons in third person:",
                "two-handed holds, ramming, flail and ball-and-chain spins, blade staff paddling, claw rakes,",
                "scimitar guard and bash, Morning Star charge, and one-handed variants of two-handed weapons.")
                .define("weaponPoses", true);
        MO_BENDS_POSES = BUILDER.comment(
                "With Mo' Bends installed, use Arsenal's arm poses for Arsenal weapons.",
                "Off: Mo' Bends animates them its own way.")
                .define("moBendsPoses", true);
        ATTACK_SPEED_SWINGS = BUILDER.comment(
                "Stretch Arsenal weapon swings to each weapon's real attack cooldown instead of vanilla's fixed swing.")
                .define("attackSpeedSwings", true);
        CHAIN_MATERIAL_COLORS = BUILDER.comment(
                "Draw flail and ball-and-chain chains in each tier's material instead of realistic iron.",
                "Off (default): every chain is dark iron; Living and Sentient chains are red (tendon).")
                .define("chainMaterialColors", false);
        BUILDER.pop();

        BUILDER.push("morningStar");
        STAR_IMPRINT = BUILDER.comment(
                "An aimed smash leaves the weapon's star shape stamped in the ground or wall for 5 seconds.",
                "Only a visual; no blocks change.")
                .define("starImprint", true);
        BUILDER.pop();

        BUILDER.push("flail");
        REACH_RING = BUILDER.comment("Draw a faint ring on the ground where a spinning Flail reaches.")
                .define("reachRing", false);
        BUILDER.pop();

        BUILDER.push("sounds");
        SOUND_VOLUME = BUILDER
                .comment("Multiplier for Arsenal's own weapon sounds (chains, ram, claws, bashes, reflects). 1 = normal, 0 = silent.")
                .defineInRange("volume", 1.0, 0.0, 2.0);
        BUILDER.pop();

        // Runs after every define, so the spec includes all seven values.
        SPEC = BUILDER.build();
    }

    /**
     * Declared after the static block yet still assigned inside it, which Java permits for an
     * assignment to a static final field.
     */
    public static final ForgeConfigSpec SPEC;

    /** The saved value, or the default when the config has not loaded yet. */
    public static boolean get(ForgeConfigSpec.BooleanValue value) {
        try {
            return value.get();
        } catch (IllegalStateException notLoaded) {
            // For example, reading WEAPON_POSES before load returns true instead of throwing.
            return value.getDefault();
        }
    }

    public static double get(ForgeConfigSpec.DoubleValue value) {
        try {
            return value.get();
        } catch (IllegalStateException notLoaded) {
            // Same fallback for doubles: SOUND_VOLUME read early yields 1.0.
            return value.getDefault();
        }
    }

    private ArsenalClientConfig() {}
}
