/*
 * Declares the common (gameplay) options as one ForgeConfigSpec, built once in a static block. The
 * block pushes one section per area in the order the config screen shows them (weapons,
 * morningStar, scimitars, reach, ballAndChain, batteringRam, effects, compatibility, enchantments,
 * worldEquipment), defines each value with its file comment and default, then pops back before the
 * next section. Per-weapon, per-effect and per-enchantment values are also collected into
 * insertion-ordered maps keyed by the last part of their path, so callers can look them up by id.
 * Hit-effect lists hold plain strings of the form "effect id,duration ticks,amplifier".
 */
package com.quavoza.arsenal.config;

import com.quavoza.arsenal.item.WeaponKind;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Common gameplay options: which weapons can be crafted, their balance, hit effects, compatibility,
 * enchantments and world equipment. The balance subset reaches clients through {@link SyncedConfig}.
 */
public final class ArsenalConfig {

    /** Weapon ids as used in item ids and config paths; linked claws share {@code claws}. */
    private static final List<String> WEAPON_IDS = Arrays.stream(WeaponKind.values())
            .filter(kind -> kind != WeaponKind.LINKED_CLAWS).map(kind -> kind.id).toList();
    /** Arsenal's own enchantments, by registry path. */
    private static final List<String> ENCHANTMENT_IDS = List.of("long_chain", "rotation_force", "luna");
    /** Appended to the comment of every hit-effect list. */
    private static final String EFFECT_FORMAT =
            "One effect per entry: effect id,duration in ticks,amplifier (0 = level I), e.g. \"minecraft:slowness,60,0\"";

    /**
     * One builder is shared by the static block and effectList, and it holds the current section
     * path between calls. It is declared above the static block so that it is already set when the
     * block runs. Every define lands in whichever section was pushed last, so a section's
     * definitions and effectList calls must stay between that section's push and its pop.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    /** Crafting switches, keyed by weapon id plus {@code tartsy_shield} and {@code sun_war_bulwark}. */
    public static final Map<String, ForgeConfigSpec.BooleanValue> WEAPONS;
    /** Damage multipliers, keyed by weapon id. */
    public static final Map<String, ForgeConfigSpec.DoubleValue> DAMAGE;
    /** Attack speed multipliers, keyed by weapon id. */
    public static final Map<String, ForgeConfigSpec.DoubleValue> SPEED;

    /**
     * Both values live under morningStar. The charge time is limited to 0.5 to 10 seconds and
     * defaults to 2.0.
     */
    public static final ForgeConfigSpec.DoubleValue MORNING_STAR_CHARGE_SECONDS;
    public static final ForgeConfigSpec.BooleanValue MORNING_STAR_AIMED_SMASH;

    /**
     * Both values live under scimitars. The multiplier runs from 1.0 to 5.0 (default 1.3), and the
     * window is a whole number of seconds from 1 to 60 (default 5).
     */
    public static final ForgeConfigSpec.DoubleValue SCIMITAR_COUNTER_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue SCIMITAR_COUNTER_SECONDS;

    /**
     * All three reach values live under reach and are limited to 1 to 8 blocks. The defaults are
     * 3.0 for the flail, 2.5 for the wind-up and 4.0 per throw charge.
     */
    public static final ForgeConfigSpec.DoubleValue FLAIL_REACH;
    public static final ForgeConfigSpec.DoubleValue BALL_WINDUP_REACH;
    /** Throw reach per spin charge, in blocks. */
    public static final ForgeConfigSpec.DoubleValue BALL_THROW_REACH;

    /**
     * Each switch has its own one-value section, ballAndChain.spinBlocks and
     * batteringRam.breakBlocks, so it appears under its weapon's heading.
     */
    public static final ForgeConfigSpec.BooleanValue BALL_SPIN_BLOCKS;
    public static final ForgeConfigSpec.BooleanValue RAM_BREAK_BLOCKS;

    /** Hit-effect lists, keyed by the part of the path after {@code effects.}. */
    public static final Map<String, ForgeConfigSpec.ConfigValue<List<? extends String>>> EFFECTS;
    /**
     * These three switches sit in the effects section but are defined directly, not through
     * effectList, so they are not in EFFECTS.
     */
    public static final ForgeConfigSpec.BooleanValue TARTSY_DASH_EFFECTS;
    public static final ForgeConfigSpec.BooleanValue VENOM_EFFECTS;
    public static final ForgeConfigSpec.BooleanValue ICED_DRAGONBONE_EFFECTS;

    /**
     * From here through STUNNED_ENTITY_BLACKLIST, every value is defined under the compatibility
     * section.
     */
    public static final ForgeConfigSpec.BooleanValue SHIELD_ENCHANTMENTS;
    public static final ForgeConfigSpec.BooleanValue MATCHING_ARMOR_BONUSES;
    public static final ForgeConfigSpec.BooleanValue CHAIN_LIGHTNING;
    /**
     * Limited to 1 to 16 blocks per hop, default 5.0.
     */
    public static final ForgeConfigSpec.DoubleValue CHAIN_LIGHTNING_RANGE;
    /** Damage of each hop, in order; one hop per entry. */
    public static final ForgeConfigSpec.ConfigValue<List<? extends Double>> CHAIN_LIGHTNING_DAMAGE;
    /**
     * A whole number from 1 to 1,000,000, default 1000.
     */
    public static final ForgeConfigSpec.IntValue LIVING_EVOLUTION_HEALTH;
    /**
     * The validator only checks that each entry is a String. An entry naming a mod that is not
     * installed is kept.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> PARASITE_MODS;
    /**
     * StunnedEffect.immune compares each entry with the full type id string, such as
     * "minecraft:wither". An entry without its namespace never matches.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> STUNNED_ENTITY_BLACKLIST;

    /**
     * These values live under enchantments. The global switch sits beside the per-enchantment
     * switches in ENCHANTMENTS.
     */
    public static final ForgeConfigSpec.BooleanValue ENABLE_CUSTOM_ENCHANTMENTS;
    /**
     * Each cap is a whole number from 1 to 10, default 3.
     */
    public static final ForgeConfigSpec.IntValue LONG_CHAIN_MAX_LEVEL;
    public static final ForgeConfigSpec.IntValue ROTATION_FORCE_MAX_LEVEL;
    /** Per-enchantment switches, keyed by enchantment id. */
    public static final Map<String, ForgeConfigSpec.BooleanValue> ENCHANTMENTS;

    /**
     * These values live under worldEquipment. Both chances are limited to 0.0 to 1.0 and default
     * to 0.25. LootAlternativesModifier reads the loot pair on each chest roll.
     */
    public static final ForgeConfigSpec.BooleanValue LOOT_INTEGRATION;
    public static final ForgeConfigSpec.DoubleValue LOOT_REPLACEMENT_CHANCE;
    public static final ForgeConfigSpec.BooleanValue MOB_EQUIPMENT;
    public static final ForgeConfigSpec.DoubleValue MOB_REPLACEMENT_CHANCE;

    /**
     * Assigned only after every section has been pushed and popped, at the end of the static
     * block.
     */
    public static final ForgeConfigSpec SPEC;

    static {
        // Local insertion-ordered maps collect the values while the sections are defined. They are
        // published as unmodifiable views only at the end, so a map lists its entries in the order
        // they were defined.
        Map<String, ForgeConfigSpec.BooleanValue> weapons = new LinkedHashMap<>();
        Map<String, ForgeConfigSpec.DoubleValue> damage = new LinkedHashMap<>();
        Map<String, ForgeConfigSpec.DoubleValue> speed = new LinkedHashMap<>();
        Map<String, ForgeConfigSpec.ConfigValue<List<? extends String>>> effects = new LinkedHashMap<>();
        Map<String, ForgeConfigSpec.BooleanValue> enchantments = new LinkedHashMap<>();

        // Within weapons, each entry sits at weapons.<id>. The two shield keys get a crafting
        // switch here but no multiplier below, because DAMAGE and SPEED loop over WEAPON_IDS only.
        BUILDER.comment("Which weapons can be crafted, and their damage and attack speed.").push("weapons");
        for (String id : WEAPON_IDS) {
            weapons.put(id, BUILDER.comment("Can be crafted. Off also hides it from recipe viewers.").define(id, true));
        }
        weapons.put("tartsy_shield", BUILDER.comment("The Tartsy Shield can be crafted.").define("tartsy_shield", true));
        weapons.put("sun_war_bulwark", BUILDER.comment("The Sun-War Bulwark can be crafted.").define("sun_war_bulwark", true));
        // This section is pushed while weapons is still open, so the paths nest as
        // weapons.damageMultiplier.<id>. Each multiplier is limited to 0.1 to 10.0, default 1.0.
        BUILDER.push("damageMultiplier");
        for (String id : WEAPON_IDS) {
            damage.put(id, BUILDER.comment("Multiplies this weapon's attack damage.").defineInRange(id, 1.0, 0.1, 10.0));
        }
        BUILDER.pop();
        // The previous pop only closed damageMultiplier, so this section also nests inside
        // weapons.
        BUILDER.push("attackSpeedMultiplier");
        for (String id : WEAPON_IDS) {
            speed.put(id, BUILDER.comment("Multiplies this weapon's attack speed.").defineInRange(id, 1.0, 0.1, 10.0));
        }
        // Pops two levels, closing attackSpeedMultiplier and then weapons. With a single pop,
        // morningStar and every later section would end up nested inside weapons.
        BUILDER.pop(2);

        BUILDER.push("morningStar");
        MORNING_STAR_CHARGE_SECONDS = BUILDER.comment("Seconds to fully charge a Morning Star smash.")
                .defineInRange("fullChargeSeconds", 2.0, 0.5, 10.0);
        MORNING_STAR_AIMED_SMASH = BUILDER.comment("A charged smash lands where you aim: the floor, a wall, a foe or the air.")
                .define("aimedSmash", true);
        BUILDER.pop();

        BUILDER.push("scimitars");
        SCIMITAR_COUNTER_MULTIPLIER = BUILDER.comment("Damage multiplier of the counter bash after a blocked hit.")
                .defineInRange("counterMultiplier", 1.3, 1.0, 5.0);
        SCIMITAR_COUNTER_SECONDS = BUILDER.comment("Seconds the counter stays ready after a block.")
                .defineInRange("counterWindowSeconds", 5, 1, 60);
        BUILDER.pop();

        BUILDER.comment("Reach in blocks.").push("reach");
        FLAIL_REACH = BUILDER.comment("How far a spinning Flail reaches.").defineInRange("flail", 3.0, 1.0, 8.0);
        BALL_WINDUP_REACH = BUILDER.comment("How far a spinning Ball and Chain reaches.").defineInRange("ballWindup", 2.5, 1.0, 8.0);
        BALL_THROW_REACH = BUILDER.comment("How far a thrown ball flies per spin charge.")
                .defineInRange("ballThrowPerCharge", 4.0, 1.0, 8.0);
        BUILDER.pop();

        BUILDER.push("ballAndChain");
        BALL_SPIN_BLOCKS = BUILDER.comment("A spinning ball blocks attacks from every side.").define("spinBlocks", true);
        BUILDER.pop();

        BUILDER.push("batteringRam");
        RAM_BREAK_BLOCKS = BUILDER.comment("A charging ram breaks the blocks it crashes into.").define("breakBlocks", true);
        BUILDER.pop();

        // Each effectList call creates effects.<key> and records it in EFFECTS under that key.
        BUILDER.comment("Potion effects weapons apply on hit. Unknown effect ids are skipped.").push("effects");
        effectList(effects, "morningStarFracture", "Morning Star hits crack armor.",
                "nanonaitors_arsenal:armor_fracture,100,0");
        effectList(effects, "morningStarStun", "Morning Star smashes stun.", "nanonaitors_arsenal:stunned,40,0");
        effectList(effects, "livingMorningStar", "Living and Sentient Morning Star hits.", "spore:hemorrhage,100,0");
        // No defaults are passed, so the list starts empty and the entry still exists for users to
        // fill.
        effectList(effects, "scimitarHitExtra", "Every scimitar hit. Empty by default.");
        effectList(effects, "bladeStaffReflect", "Attackers whose hits or shots the Blade Staff reflects.",
                "minecraft:slowness,40,0");
        effectList(effects, "livingClaws", "Living and Sentient Claws hits.", "spore:hemorrhage,100,0");
        effectList(effects, "livingFlail", "Living and Sentient Flail hits.", "spore:hemorrhage,100,0");
        effectList(effects, "ballPlayerFracture", "Players hit by a Ball and Chain get their armor cracked.",
                "nanonaitors_arsenal:armor_fracture,100,0");
        effectList(effects, "livingBallAndChain", "Living and Sentient Ball and Chain hits.", "spore:hemorrhage,100,0");
        // One extra list is created per weapon id, keyed by the id followed by "Extra". For an id
        // x the key is "xExtra", and the id is used as it stands, with no camel-casing. If a key
        // were created twice, put would keep only the later value.
        for (String id : WEAPON_IDS) {
            effectList(effects, id + "Extra", "Extra effects for every hit of this weapon. Empty by default.");
        }
        TARTSY_DASH_EFFECTS = BUILDER.comment("The Tartsy Shield's dash applies its effects to what it hits.")
                .define("tartsyDash", true);
        VENOM_EFFECTS = BUILDER.comment("Venom weapons poison what they hit.").define("venomHit", true);
        ICED_DRAGONBONE_EFFECTS = BUILDER.comment("Iced Dragonbone weapons freeze what they hit.")
                .define("icedDragonboneHit", true);
        BUILDER.pop();

        BUILDER.comment("Material effects and other mods.").push("compatibility");
        SHIELD_ENCHANTMENTS = BUILDER.comment("Other mods' shield enchantments can go on Arsenal shields.")
                .define("allowShieldEnchantments", true);
        MATCHING_ARMOR_BONUSES = BUILDER.comment("Gold and Silver weapons get a bonus while the full matching armor set is worn.")
                .define("matchingArmorBonuses", true);
        CHAIN_LIGHTNING = BUILDER.comment("Electric Dragonbone weapons arc lightning on to nearby foes.")
                .define("electricChainLightning", true);
        CHAIN_LIGHTNING_RANGE = BUILDER.comment("Blocks each chain lightning hop can jump.")
                .defineInRange("chainLightningRange", 5.0, 1.0, 16.0);
        // Each entry is the damage of one hop, in order. An empty list is allowed, and any entry
        // that is not a non-negative Double fails the validator.
        CHAIN_LIGHTNING_DAMAGE = BUILDER.comment("Damage of each chain lightning hop, in order; one hop per entry.")
                .defineListAllowEmpty("chainLightningDamage", List.of(5.0, 4.0, 3.0), value -> value instanceof Double d && d >= 0);
        LIVING_EVOLUTION_HEALTH = BUILDER.comment("Health of slain parasites a Living weapon needs to evolve into Sentient.")
                .defineInRange("livingEvolutionHealth", 1000, 1, 1000000);
        PARASITE_MODS = BUILDER.comment("Mod ids whose mobs count as parasites.")
                .defineListAllowEmpty("parasiteMods", List.of("spore", "srparasites"), value -> value instanceof String);
        // The default list makes the ender dragon, the wither and the warden immune.
        STUNNED_ENTITY_BLACKLIST = BUILDER.comment("Entity ids that cannot be stunned, e.g. \"minecraft:wither\".")
                .defineListAllowEmpty("stunnedEntityBlacklist",
                        List.of("minecraft:ender_dragon", "minecraft:wither", "minecraft:warden"), value -> value instanceof String);
        BUILDER.pop();

        BUILDER.push("enchantments");
        ENABLE_CUSTOM_ENCHANTMENTS = BUILDER.comment("Arsenal's own enchantments. Off turns them all off.")
                .define("enabled", true);
        LONG_CHAIN_MAX_LEVEL = BUILDER.comment("Highest Long Chain level that counts; higher levels act as this one.")
                .defineInRange("longChainMaxLevel", 3, 1, 10);
        ROTATION_FORCE_MAX_LEVEL = BUILDER.comment("Highest Rotation Force level that counts; higher levels act as this one.")
                .defineInRange("rotationForceMaxLevel", 3, 1, 10);
        // Each enchantment gets its own switch at enchantments.<id>, one for each of the three ids
        // in ENCHANTMENT_IDS.
        for (String id : ENCHANTMENT_IDS) {
            enchantments.put(id, BUILDER.comment("Turn this enchantment on or off.").define(id, true));
        }
        BUILDER.pop();

        BUILDER.comment("How Arsenal weapons appear in the world.").push("worldEquipment");
        LOOT_INTEGRATION = BUILDER.comment("Vanilla swords and axes in loot can become Arsenal weapons.")
                .define("lootIntegration", true);
        LOOT_REPLACEMENT_CHANCE = BUILDER.comment("Chance (0 to 1) that such a loot weapon is replaced.")
                .defineInRange("lootReplacementChance", 0.25, 0.0, 1.0);
        MOB_EQUIPMENT = BUILDER.comment("Zombies, skeletons and other armed mobs can spawn with Arsenal weapons.")
                .define("mobEquipment", true);
        MOB_REPLACEMENT_CHANCE = BUILDER.comment("Chance (0 to 1) that such a mob's sword or axe is replaced.")
                .defineInRange("mobReplacementChance", 0.25, 0.0, 1.0);
        BUILDER.pop();

        // The maps are wrapped only once all their entries are in, so callers can read them but
        // cannot add or remove entries.
        WEAPONS = Collections.unmodifiableMap(weapons);
        DAMAGE = Collections.unmodifiableMap(damage);
        SPEED = Collections.unmodifiableMap(speed);
        EFFECTS = Collections.unmodifiableMap(effects);
        ENCHANTMENTS = Collections.unmodifiableMap(enchantments);
        // Build comes last, after the sections are back at the root.
        SPEC = BUILDER.build();
    }

    /** Defines one hit-effect list in the current section and records it under its key. */
    private static void effectList(Map<String, ForgeConfigSpec.ConfigValue<List<? extends String>>> into,
                                   String key, String comment, String... defaults) {
        // The shared EFFECT_FORMAT text is passed as a second comment line, so every hit-effect
        // list carries the entry format. The validator only checks that each entry is a String, so
        // malformed entries are accepted here. List.of with no defaults gives an empty list.
        into.put(key, BUILDER.comment(comment, EFFECT_FORMAT)
                .defineListAllowEmpty(key, List.of(defaults), value -> value instanceof String));
    }

    /**
     * A private constructor so the class, which only holds static options, cannot be instantiated.
     */
    private ArsenalConfig() {}
}
