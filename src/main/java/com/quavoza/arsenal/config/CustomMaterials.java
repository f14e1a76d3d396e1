/*
 * Reads user-defined weapon material lines at startup and turns any custom tiers into generated
 * crafting recipes served as a server-data pack. loadEarly parses the materials file straight from
 * disk with NightConfig and passes its lines to WeaponTier.configureCustom. addPack and recipes
 * then read the resulting custom tiers back through WeaponTier.activeValues. For each custom tier,
 * recipes loads every weapon kind's bundled iron recipe JSON, rewrites it with swap, and keys the
 * text by resource location. RecipePack holds that map and answers server-data lookups from it.
 */
package com.quavoza.arsenal.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.quavoza.arsenal.ArsenalMod;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.MetadataSectionSerializer;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.resources.IoSupplier;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * User-defined weapon materials read from {@code nanonaitors_arsenal-materials.toml},
 * plus the datapack that swaps the iron recipes to the custom material's ingredient.
 */
public final class CustomMaterials {
    /**
     * Resolved against the Forge config directory in loadEarly, which parses it independently of
     * whether SPEC has been loaded.
     */
    public static final String FILE = "nanonaitors_arsenal-materials.toml";

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    /**
     * Each element is one comma-separated material line; the validator only checks that it is a
     * String, so format problems surface later as messages from WeaponTier.configureCustom.
     */
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ENTRIES;
    public static final ForgeConfigSpec SPEC;

    static {
        // The push and pop nest the list under "materials", giving the "materials.entries" path
        // that loadEarly reads directly.
        BUILDER.push("materials");
        ENTRIES = BUILDER.comment(
                "Your own weapon materials, one per line: id, Display Name, #RRGGBB, ingredient, harvest level, durability, attack damage, enchantability",
                "Example: \"amethyst, Amethyst, #9A5CC6, minecraft:amethyst_shard, 2, 300, 2.0, 18\"",
                "id: lowercase letters, digits, _ (used in item IDs: keep it once worlds use it). Display Name replaces \"Iron\" in item names.",
                "ingredient: an item (modid:item) or an item tag (#forge:ingots/copper); it crafts and repairs the weapons.",
                "harvest level 0-4 also picks which built-in tier the special rules follow (0 wood, 1 stone, 2 iron, 3 diamond, 4 netherite).",
                "Up to 8 materials. Restart Minecraft after changes; the server and every client need the same list.")
                .defineListAllowEmpty("entries", List.of(), value -> value instanceof String);
        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    /** Reads the materials file directly and configures the custom tiers from it. */
    public static void loadEarly() {
        Path path = FMLPaths.CONFIGDIR.get().resolve(FILE);
        // A missing file or a failed read leaves this empty, and configureCustom is still called
        // with it.
        List<? extends String> entries = List.of();
        if (Files.isRegularFile(path)) {
            try (var config = CommentedFileConfig.of(path)) {
                config.load();
                // getOrElse falls back to an empty list when the file has no "materials.entries"
                // path.
                entries = config.getOrElse("materials.entries", List.of());
            } catch (RuntimeException error) {
                LogUtils.getLogger().warn("Could not read {}: {}", FILE, error.getMessage());
            }
        }
        // Each problem configureCustom returns is logged as a warning, and none of them stops
        // startup.
        for (String problem : WeaponTier.configureCustom(entries)) {
            LogUtils.getLogger().warn("Arsenal custom materials: {}", problem);
        }
        for (WeaponTier tier : WeaponTier.activeValues()) {
            if (tier.custom()) {
                LogUtils.getLogger().info("Arsenal custom material '{}' ({}) added", tier.id, tier.displayName());
            }
        }
    }

    /**
     * addPack uses this to add no pack at all when every active tier is built in.
     */
    public static boolean any() {
        return WeaponTier.activeValues().stream().anyMatch(WeaponTier::custom);
    }

    public static void addPack(AddPackFindersEvent event) {
        // Client resource pack finders and setups with no custom tier get nothing.
        if (event.getPackType() != PackType.SERVER_DATA || !any()) {
            return;
        }
        String id = "nanonaitors_arsenal_custom_materials";
        // The pack is placed at Pack.Position.TOP, and each RecipePack built by the supplier
        // generates its recipe map in its constructor.
        event.addRepositorySource(consumer -> consumer.accept(Pack.m_245429_(id,
                Component.m_237113_("Arsenal custom materials"), true,
                name -> new RecipePack(name), PackType.SERVER_DATA, Pack.Position.TOP,
                PackSource.f_10528_)));
    }

    /**
     * Generated recipes: the iron-tier JSON of each kind with the iron ingredient
     * replaced by the custom material's ingredient.
     */
    public static Map<ResourceLocation, String> recipes() {
        // LinkedHashMap keeps tiers in activeValues order and, within each tier, kinds in
        // WeaponKind.values() order.
        Map<ResourceLocation, String> out = new LinkedHashMap<>();
        for (WeaponTier tier : WeaponTier.activeValues()) {
            if (!tier.custom()) {
                continue;
            }
            // Re-parsed only to build the ingredient JSON; the numeric stats are placeholders.
            WeaponTier.CustomSpec spec = WeaponTier.CustomSpec.parse(String.join(",",
                    tier.id, tier.displayName(), String.format("#%06X", tier.color()),
                    tier.ingredient(), "0", "1", "0", "0"));
            // Every kind except LINKED_CLAWS gets one recipe per custom tier. For example, a kind
            // id k and tier id amethyst yield nanonaitors_arsenal:recipes/custom/k_amethyst.json,
            // whose result is nanonaitors_arsenal:k_amethyst.
            for (WeaponKind kind : WeaponKind.values()) {
                if (kind == WeaponKind.LINKED_CLAWS) {
                    continue;
                }
                // The template is read from the mod's own classpath, and a kind with no such file
                // is skipped without a warning.
                InputStream in = ArsenalMod.class.getResourceAsStream("/data/nanonaitors_arsenal"
                        + "/recipes/" + kind.id + "_iron.json");
                if (in == null) {
                    continue;
                }
                // try-with-resources closes the reader and the stream under it, and a failure only
                // drops this kind's recipe for this tier, after logging it.
                try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    JsonElement json = JsonParser.parseReader(reader);
                    // swap edits the parsed tree in place, so json.toString() afterwards is the
                    // rewritten recipe.
                    swap(json, spec.ingredientJson(), kind.id + "_" + tier.id);
                    out.put(new ResourceLocation("nanonaitors_arsenal", "recipes/custom/"
                            + kind.id + "_" + tier.id + ".json"), json.toString());
                } catch (IOException | RuntimeException error) {
                    LogUtils.getLogger().warn("Arsenal custom recipe {} {}: {}",
                            kind.id, tier.id, error.getMessage());
                }
            }
        }
        return out;
    }

    /** Replaces iron ingot and iron block keys with the ingredient and a result ending
     * in "_iron" with the given item, recursing through everything but the key map. */
    private static void swap(JsonElement json, JsonObject ingredient, String result) {
        // Only arrays and objects are walked; primitives and JSON null are left as they are.
        if (json instanceof JsonArray array) {
            for (JsonElement element : array) {
                swap(element, ingredient, result);
            }
        } else if (json instanceof JsonObject object) {
            // Only key entries that are objects with an "item" of exactly iron ingot or iron block
            // are replaced, so tag-based or other ingredients stay unchanged.
            if (object.get("key") instanceof JsonObject key) {
                for (var entry : key.entrySet()) {
                    if (entry.getValue() instanceof JsonObject value && value.has("item")) {
                        String item = value.get("item").getAsString();
                        if (item.equals("minecraft:iron_ingot") || item.equals("minecraft:iron_block")) {
                            // deepCopy gives every replaced slot its own object instead of sharing
                            // one ingredient instance across the tree.
                            entry.setValue(ingredient.deepCopy());
                        }
                    }
                }
            }
            // A "result" object at any depth whose item ends in "_iron" is renamed. For example,
            // nanonaitors_arsenal:k_iron becomes nanonaitors_arsenal:k_amethyst.
            if (object.get("result") instanceof JsonObject res
                    && res.has("item") && res.get("item").getAsString().endsWith("_iron")) {
                res.addProperty("item", "nanonaitors_arsenal:" + result);
            }
            // "key" is skipped because its entries were handled above; every other child, the
            // result included, is visited recursively.
            for (var entry : object.entrySet()) {
                if (!entry.getKey().equals("key")) {
                    swap(entry.getValue(), ingredient, result);
                }
            }
        }
    }

    /** Serves the generated recipes as a datapack. */
    private static final class RecipePack implements PackResources {
        private final String id;
        /**
         * Generated once per pack instance and never changed afterwards.
         */
        private final Map<ResourceLocation, String> files;

        RecipePack(String id) {
            this.id = id;
            // Calls recipes(), so the map reflects the custom tiers that are active when the pack
            // is constructed.
            this.files = recipes();
        }

        /**
         * Each call to the supplier opens a fresh stream over the UTF-8 bytes, so a resource can
         * be read more than once.
         */
        private static IoSupplier<InputStream> text(String value) {
            return () -> new ByteArrayInputStream(value.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public IoSupplier<InputStream> m_8017_(String... path) {
            return null;
        }

        @Override
        public IoSupplier<InputStream> m_214146_(PackType type, ResourceLocation location) {
            // Lookups need the full stored location, such as
            // nanonaitors_arsenal:recipes/custom/k_amethyst.json; any other pack type or location
            // yields null.
            String value = type == PackType.SERVER_DATA ? files.get(location) : null;
            return value == null ? null : text(value);
        }

        @Override
        public void m_8031_(PackType type, String namespace, String path, PackResources.ResourceOutput output) {
            if (type != PackType.SERVER_DATA) {
                return;
            }
            files.forEach((location, value) -> {
                // An entry matches when its namespace is equal and its path lies under the given
                // path plus a slash. A path of "recipes" or "recipes/custom" matches every
                // generated file, but "recipe" matches none.
                if (location.m_135827_().equals(namespace) && location.m_135815_().startsWith(path + "/")) {
                    output.accept(location, text(value));
                }
            });
        }

        @Override
        public Set<String> m_5698_(PackType type) {
            // Reports only the namespace that recipes() uses for every key.
            return type == PackType.SERVER_DATA ? Set.of("nanonaitors_arsenal") : Set.of();
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T m_5550_(MetadataSectionSerializer<T> serializer) {
            // Answers only the serializer named "pack", building that section from an in-memory
            // JSON object.
            if (!"pack".equals(serializer.m_7991_())) {
                return null;
            }
            JsonObject pack = new JsonObject();
            pack.addProperty("pack_format", 15);
            pack.addProperty("description", "Arsenal custom material recipes");
            return serializer.m_6322_(pack);
        }

        @Override
        public String m_5542_() {
            return id;
        }

        @Override
        public boolean m_246538_() {
            return true;
        }

        @Override
        public void close() {
        }
    }

    private CustomMaterials() {
    }
}
