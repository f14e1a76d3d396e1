/*
 * Carries gameplay balance values as a flat String-to-Double map. snapshot builds the map from
 * ArsenalConfig, and receive stores a copy in a volatile field. The get overloads return the
 * stored value for a key, or the local config value when no map or no such key exists. Booleans
 * travel as 1.0 or 0.0 and ints as doubles, and both are converted back on read. damageMultiplier
 * and speedMultiplier translate weapon ids into the key names that snapshot produces.
 */
package com.quavoza.arsenal.config;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * The gameplay-balance subset of {@link ArsenalConfig}, snapshotted on the server and
 * sent to clients. Reads use the received values when present and fall back to the
 * local config otherwise.
 */
public final class SyncedConfig {
    /** Received values, or {@code null} when nothing has been received. */
    private static volatile Map<String, Double> overrides;

    /** Snapshot of every synced value from the locally loaded config. */
    public static Map<String, Double> snapshot() {
        // Keys here must match those callers pass to get; the per-weapon maps are flattened with
        // "damage.", "speed." and "enchantment." prefixes.
        Map<String, Double> values = new LinkedHashMap<>();
        values.put("flailReach", ArsenalConfig.FLAIL_REACH.get());
        values.put("ballWindupReach", ArsenalConfig.BALL_WINDUP_REACH.get());
        values.put("ballThrowReach", ArsenalConfig.BALL_THROW_REACH.get());
        values.put("morningStarSeconds", ArsenalConfig.MORNING_STAR_CHARGE_SECONDS.get());
        // Booleans are encoded as 1.0 or 0.0, and get(BooleanValue) decodes them with a 0.5
        // threshold.
        values.put("morningStarAimedSmash", ArsenalConfig.MORNING_STAR_AIMED_SMASH.get() ? 1d : 0d);
        // Int settings are widened to double, and get(IntValue) rounds them back.
        values.put("longChainMax", (double) ArsenalConfig.LONG_CHAIN_MAX_LEVEL.get());
        values.put("rotationForceMax", (double) ArsenalConfig.ROTATION_FORCE_MAX_LEVEL.get());
        values.put("counterMultiplier", ArsenalConfig.SCIMITAR_COUNTER_MULTIPLIER.get());
        values.put("counterSeconds", (double) ArsenalConfig.SCIMITAR_COUNTER_SECONDS.get());
        values.put("shieldEnchantments", ArsenalConfig.SHIELD_ENCHANTMENTS.get() ? 1d : 0d);
        values.put("ballSpinBlocks", ArsenalConfig.BALL_SPIN_BLOCKS.get() ? 1d : 0d);
        values.put("ramBreakBlocks", ArsenalConfig.RAM_BREAK_BLOCKS.get() ? 1d : 0d);
        ArsenalConfig.DAMAGE.forEach((id, value) -> values.put("damage." + id, value.get()));
        ArsenalConfig.SPEED.forEach((id, value) -> values.put("speed." + id, value.get()));
        values.put("enchantments", ArsenalConfig.ENABLE_CUSTOM_ENCHANTMENTS.get() ? 1d : 0d);
        ArsenalConfig.ENCHANTMENTS.forEach((id, value) -> values.put("enchantment." + id, value.get() ? 1d : 0d));
        return values;
    }

    /** Apply values received from the server; {@code null} clears them. */
    public static void receive(Map<String, Double> values) {
        // Map.copyOf stores an immutable copy, so later changes to the caller's map never reach
        // readers; it also rejects null keys or values.
        overrides = values == null ? null : Map.copyOf(values);
    }

    /** Whether values have been received. */
    public static boolean active() {
        return overrides != null;
    }

    private static double value(String key, double local) {
        // The volatile field is read once, so a concurrent receive cannot replace the map between
        // the null check and the lookup.
        Map<String, Double> map = overrides;
        Double synced = map == null ? null : map.get(key);
        // A key absent from the received map falls back to the local value, so any setting the
        // server did not send stays at the client's config.
        return synced == null ? local : synced;
    }

    public static double get(String key, ForgeConfigSpec.DoubleValue local) {
        return value(key, local.get());
    }

    public static int get(String key, ForgeConfigSpec.IntValue local) {
        // Rounded before the cast, so 2.6 gives 3 and 2.4 gives 2.
        return (int) Math.round(value(key, local.get()));
    }

    public static boolean get(String key, ForgeConfigSpec.BooleanValue local) {
        return value(key, local.get() ? 1d : 0d) >= 0.5;
    }

    /** Synced multiplier reads, keyed by weapon id; 1.0 when the weapon has no entry or the config is not loaded. */
    public static double damageMultiplier(String weapon) {
        return multiplier("damage.", weapon, ArsenalConfig.DAMAGE);
    }

    public static double speedMultiplier(String weapon) {
        return multiplier("speed.", weapon, ArsenalConfig.SPEED);
    }

    private static double multiplier(String prefix, String weapon, Map<String, ForgeConfigSpec.DoubleValue> map) {
        // The local lookup maps linked_claws to "claws", and the synced key drops "linked_", so
        // both read "damage.claws" or "speed.claws". A weapon with no local entry, or a SPEC that
        // is not loaded, gives 1.0 even when a synced value exists.
        ForgeConfigSpec.DoubleValue local = map.get(weapon.equals("linked_claws") ? "claws" : weapon);
        return local == null || !ArsenalConfig.SPEC.isLoaded()
                ? 1.0 : get(prefix + weapon.replace("linked_", ""), local);
    }

    private SyncedConfig() {
    }
}
