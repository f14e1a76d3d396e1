// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the global loot modifiers of the data packs on the classpath: every data/forge/loot_modifiers/global_loot_modifiers.json, and each file it lists read through the codec registered under its "type". Loaded on first use, after registration.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Modifiers load once on first call and are kept for good, through a static method. Forge's
 * manager is a resource reload listener that reads the data packs' modifiers again on each reload.
 */
public final class LootModifierManager {
    private static List<IGlobalLootModifier> loaded;

    public static synchronized List<IGlobalLootModifier> getAllLootMods() {
        if (loaded == null) loaded = load();
        return loaded;
    }

    private static List<IGlobalLootModifier> load() {
        ClassLoader loader = LootModifierManager.class.getClassLoader();
        Map<ResourceLocation, IGlobalLootModifier> mods = new LinkedHashMap<>();
        try {
            for (URL url : Collections.list(loader.getResources("data/forge/loot_modifiers/global_loot_modifiers.json"))) {
                JsonObject list = read(url);
                if (list.has("replace") && list.get("replace").getAsBoolean()) mods.clear();
                for (JsonElement entry : list.getAsJsonArray("entries")) {
                    ResourceLocation id = new ResourceLocation(entry.getAsString());
                    URL file = loader.getResource("data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json");
                    if (file == null) throw new IllegalStateException("Missing loot modifier file of " + id);
                    JsonObject json = read(file);
                    Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.of(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)
                            .getValue(new ResourceLocation(json.get("type").getAsString()));
                    // An unknown type throws here and ends the whole load, where Forge logs a
                    // warning and leaves that one modifier out.
                    if (codec == null) throw new IllegalStateException("Unknown loot modifier type in " + id);
                    mods.put(id, codec.parse(json));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return List.copyOf(mods.values());
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader reader = new InputStreamReader(url.openStream())) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private LootModifierManager() {}
}
