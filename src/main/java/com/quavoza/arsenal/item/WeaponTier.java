/*
 * The weapon materials. Built-in tiers wrap a vanilla Tier or a material of their own, name the
 * mods they need (a tier is available when one of them is loaded, or always when it needs none),
 * and give the display name that stands in item names. Eight custom slots follow; configureCustom
 * fills them from the materials file lines, one slot per good line, and returns a message for each
 * bad line. activeValues lists the built-in tiers and the filled slots, which are the tiers that
 * get items.
 */
package com.quavoza.arsenal.item;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/** Weapon materials: the built-in ones, then up to eight custom ones from the materials file. */
public enum WeaponTier {
    WOOD("wood", "Wooden", 0x9C7A4B, "#minecraft:planks", Tiers.WOOD),
    STONE("stone", "Stone", 0x8F8F8F, "#minecraft:stone_tool_materials", Tiers.STONE),
    COPPER("copper", "Copper", 0xC66B45, "minecraft:copper_ingot", new Material(1, 200, 5.0F, 1.5F, 12, "minecraft:copper_ingot")),
    IRON("iron", "Iron", 0xD8D8D8, "minecraft:iron_ingot", Tiers.IRON),
    GOLD("gold", "Golden", 0xF7D64A, "minecraft:gold_ingot", Tiers.GOLD),
    DIAMOND("diamond", "Diamond", 0x4AEDD9, "minecraft:diamond", Tiers.DIAMOND),
    NETHERITE("netherite", "Netherite", 0x4D494D, "minecraft:netherite_ingot", Tiers.NETHERITE),
    SILVER("silver", "Silver", 0xC9D6DE, "#forge:ingots/silver", new Material(2, 300, 6.5F, 2.0F, 20, "#forge:ingots/silver")),
    BRONZE("bronze", "Bronze", 0xCD8A45, "#forge:ingots/bronze", new Material(2, 280, 6.0F, 2.0F, 14, "#forge:ingots/bronze")),
    STEEL("steel", "Steel", 0x8C9399, "#forge:ingots/steel", new Material(2, 500, 7.0F, 2.5F, 12, "#forge:ingots/steel")),
    UMBRIUM("umbrium", "Umbrium", 0x4B3A63, "#forge:ingots/umbrium", new Material(3, 900, 8.0F, 3.0F, 16, "#forge:ingots/umbrium")),
    DRAGONBONE("dragonbone", "Dragonbone", 0xE8E0C8, "iceandfire:dragonbone",
            new Material(4, 1660, 10.0F, 4.0F, 22, "iceandfire:dragonbone"), "iceandfire"),
    FLAMED_DRAGONBONE("flamed_dragonbone", "Flamed Dragonbone", 0xE0622B, "iceandfire:fire_dragon_blood",
            new Material(4, 2000, 10.0F, 5.0F, 22, "iceandfire:fire_dragon_blood"), "iceandfire"),
    ICED_DRAGONBONE("iced_dragonbone", "Iced Dragonbone", 0x8FD3F0, "iceandfire:ice_dragon_blood",
            new Material(4, 2000, 10.0F, 5.0F, 22, "iceandfire:ice_dragon_blood"), "iceandfire"),
    ELECTRIC_DRAGONBONE("electric_dragonbone", "Electric Dragonbone", 0x7A6CF0, "iceandfire:lightning_dragon_blood",
            new Material(4, 2000, 10.0F, 5.0F, 22, "iceandfire:lightning_dragon_blood"), "iceandfire"),
    LIVING("living", "Living", 0x9C2B2B, "spore:symbiotic_core", new Material(3, 1800, 8.0F, 3.5F, 15, "spore:symbiotic_core"), "spore"),
    SENTIENT("sentient", "Sentient", 0x6B1010, "spore:symbiotic_core", new Material(4, 2400, 9.0F, 4.5F, 18, "spore:symbiotic_core"), "spore"),
    CUSTOM_1, CUSTOM_2, CUSTOM_3, CUSTOM_4, CUSTOM_5, CUSTOM_6, CUSTOM_7, CUSTOM_8;

    /** The id in item ids (kind id, underscore, tier id); a custom slot takes its entry's id. */
    public String id;
    /** The material the items are made of; a custom slot's is built from its entry. */
    public Tier material;
    private String displayName;
    private int color;
    private String ingredient;
    private final boolean custom;
    private final String[] mods;

    WeaponTier(String id, String displayName, int color, String ingredient, Tier material, String... mods) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
        this.ingredient = ingredient;
        this.material = material;
        this.custom = false;
        this.mods = mods;
    }

    /** An empty custom slot. */
    WeaponTier() {
        this.id = name().toLowerCase(Locale.ROOT);
        this.custom = true;
        this.mods = new String[0];
    }

    public boolean custom() {
        return custom;
    }

    /** Whether players can get this tier: a filled custom slot, or a built-in tier whose mods are present. */
    public boolean available() {
        if (custom) return material != null;
        return mods.length == 0 || Arrays.stream(mods).anyMatch(ModList.get()::isLoaded);
    }

    /** Replaces "Iron" in item names: "Iron Blade Staff" becomes "<displayName> Blade Staff". */
    public String displayName() {
        return displayName;
    }

    /** RGB colour, used to tint the shared custom models. */
    public int color() {
        return color;
    }

    /** The crafting and repair ingredient: an item id, or an item tag id after '#'. */
    public String ingredient() {
        return ingredient;
    }

    /** The built-in tiers and the filled custom slots, in declaration order. */
    public static List<WeaponTier> activeValues() {
        return Arrays.stream(values()).filter(tier -> !tier.custom || tier.material != null).toList();
    }

    /**
     * Fills the custom slots from the materials file lines, emptying them first.
     *
     * @return one message for each line that was not used
     */
    public static List<String> configureCustom(List<? extends String> lines) {
        List<WeaponTier> slots = Arrays.stream(values()).filter(WeaponTier::custom).toList();
        for (WeaponTier slot : slots) {
            slot.id = slot.name().toLowerCase(Locale.ROOT);
            slot.material = null;
            slot.displayName = null;
            slot.ingredient = null;
        }
        List<String> problems = new ArrayList<>();
        int used = 0;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            CustomSpec spec;
            try {
                spec = CustomSpec.parse(line);
            } catch (IllegalArgumentException error) {
                problems.add("line " + (i + 1) + " \"" + line + "\": " + error.getMessage());
                continue;
            }
            if (activeValues().stream().anyMatch(tier -> tier.id.equals(spec.id()))) {
                problems.add("line " + (i + 1) + " \"" + line + "\": the id " + spec.id() + " is already taken");
                continue;
            }
            if (used == slots.size()) {
                problems.add("line " + (i + 1) + " \"" + line + "\": more than " + slots.size() + " materials");
                continue;
            }
            WeaponTier slot = slots.get(used++);
            slot.id = spec.id();
            slot.displayName = spec.displayName();
            slot.color = spec.color();
            slot.ingredient = spec.ingredient();
            Tiers base = new Tiers[]{Tiers.WOOD, Tiers.STONE, Tiers.IRON, Tiers.DIAMOND, Tiers.NETHERITE}[spec.level()];
            slot.material = new Material(spec.level(), spec.durability(), base.m_6624_(), spec.attackDamage(),
                    spec.enchantability(), spec.ingredient());
        }
        return problems;
    }

    /**
     * One materials file line: id, Display Name, #RRGGBB, ingredient, harvest level, durability,
     * attack damage, enchantability.
     */
    public record CustomSpec(String id, String displayName, int color, String ingredient, int level,
                             int durability, float attackDamage, int enchantability) {

        /** @throws IllegalArgumentException with what is wrong with the line */
        public static CustomSpec parse(String line) {
            String[] parts = line.split(",", -1);
            if (parts.length != 8) {
                throw new IllegalArgumentException("expected 8 comma-separated values, found " + parts.length);
            }
            for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
            if (!parts[0].matches("[a-z0-9_]+")) {
                throw new IllegalArgumentException("id must be lowercase letters, digits and _");
            }
            if (parts[1].isEmpty()) throw new IllegalArgumentException("display name is empty");
            if (!parts[2].matches("#[0-9A-Fa-f]{6}")) throw new IllegalArgumentException("colour must be #RRGGBB");
            if (!parts[3].matches("#?[a-z0-9_.-]+:[a-z0-9_./-]+")) {
                throw new IllegalArgumentException("ingredient must be modid:item or #tag");
            }
            try {
                int level = Integer.parseInt(parts[4]);
                int durability = Integer.parseInt(parts[5]);
                float damage = Float.parseFloat(parts[6]);
                int enchantability = Integer.parseInt(parts[7]);
                if (level < 0 || level > 4) throw new IllegalArgumentException("harvest level must be 0-4");
                if (durability < 1) throw new IllegalArgumentException("durability must be at least 1");
                if (damage < 0 || enchantability < 0) {
                    throw new IllegalArgumentException("attack damage and enchantability must not be negative");
                }
                return new CustomSpec(parts[0], parts[1], Integer.parseInt(parts[2].substring(1), 16), parts[3],
                        level, durability, damage, enchantability);
            } catch (NumberFormatException error) {
                throw new IllegalArgumentException("not a number: " + error.getMessage());
            }
        }

        /** The ingredient as recipe JSON: {"item": ...} or {"tag": ...}. */
        public JsonObject ingredientJson() {
            JsonObject json = new JsonObject();
            if (ingredient.startsWith("#")) {
                json.addProperty("tag", ingredient.substring(1));
            } else {
                json.addProperty("item", ingredient);
            }
            return json;
        }
    }

    /** A material of Arsenal's own; the repair ingredient is looked up when asked for. */
    private record Material(int level, int uses, float speed, float damage, int enchantability, String repair)
            implements Tier {
        @Override public int m_6609_() { return uses; }
        @Override public float m_6624_() { return speed; }
        @Override public float m_6631_() { return damage; }
        @Override public int m_6604_() { return level; }
        @Override public int m_6601_() { return enchantability; }

        @Override
        public Ingredient m_6282_() {
            if (repair.startsWith("#")) {
                return Ingredient.m_204132_(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(repair.substring(1))));
            }
            var item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(repair));
            return item == null ? Ingredient.m_43929_() : Ingredient.m_43929_(item);
        }
    }
}
