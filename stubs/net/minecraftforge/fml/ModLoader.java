// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the loader's part of starting the game, and the start.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.event.AddPackFindersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Does Forge's part of a start and no more: finds the {@code @Mod} class of the mod that
 * META-INF/mods.toml names, constructs it in a loading context, loads its configs from the config
 * folder, fires registration and the lifecycle events on the mod bus (client setup on a client),
 * and gathers the packs the mod adds; a client then registers item colours and loads its resources
 * (language, models).
 */
public final class ModLoader {
    /** The loaded mod: its id, instance, loading context (mod bus, configs) and packs. */
    public record LoadedMod(String modId, Object instance, FMLJavaModLoadingContext context, List<Pack> packs) {}

    /** Loads the mod into a game in gameDir on the given side. */
    public static LoadedMod start(Path gameDir, Dist dist) throws Exception {
        FMLPaths.setGameDir(gameDir);
        FMLEnvironment.dist = dist;
        URL toml = ModLoader.class.getResource("/META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/mods.toml on the classpath");
        String modId;
        try (InputStream in = toml.openStream()) {
            Config mods = TomlFormat.instance().createParser().parse(in);
            List<Config> entries = mods.get("mods");
            modId = entries.get(0).get("modId");
        }
        ModList.get().add(modId);
        Class<?> modClass = modClasses().stream()
                .filter(type -> type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("No @Mod(\"" + modId + "\") class next to " + toml));

        // Vanilla's own entries are in their registries first, as the game's bootstrap puts them.
        for (Class<?> vanilla : List.of(Items.class, MobEffects.class, Enchantments.class, EntityType.class)) {
            Class.forName(vanilla.getName(), true, vanilla.getClassLoader());
        }
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        Object instance = modClass.getConstructor().newInstance();
        IEventBus modBus = context.getModEventBus();
        for (ModConfig config : context.getConfigs()) {
            if (config.getType() == ModConfig.Type.CLIENT && dist != Dist.CLIENT) continue;
            config.load(config.getType() == ModConfig.Type.SERVER
                    ? gameDir.resolve("world/serverconfig") : FMLPaths.CONFIGDIR.get());
            modBus.post(new ModConfigEvent.Loading(config));
        }
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) {
            modBus.post(new RegisterEvent(registry.getRegistryKey()));
        }
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new RegisterColorHandlersEvent.Item(Minecraft.m_91087_().getItemColors()));
        }
        List<Pack> packs = new ArrayList<>();
        for (PackType type : PackType.values()) {
            AddPackFindersEvent finders = new AddPackFindersEvent(type);
            modBus.post(finders);
            finders.sources().forEach(source -> source.m_7686_(packs::add));
        }
        modBus.post(new FMLLoadCompleteEvent());
        if (dist == Dist.CLIENT) loadResources(modId, modBus);
        return new LoadedMod(modId, instance, context, packs);
    }

    /** A model the stand-in's bakery made from the model file with this id. */
    private record Baked(ResourceLocation model) implements BakedModel {
        @Override
        public String toString() {
            return model.toString();
        }
    }

    /**
     * The client's resource load: the language (assets/modid/lang/en_us.json, as the language
     * manager reads it), then the models: every item's inventory model and those the mod asks for
     * are baked, the mod may change the result, and the model manager keeps it.
     */
    private static void loadResources(String modId, IEventBus modBus) throws IOException {
        try (InputStream in = ModLoader.class.getResourceAsStream("/assets/" + modId + "/lang/en_us.json")) {
            if (in != null) JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(entry -> I18n.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
        }
        Set<ResourceLocation> extra = new LinkedHashSet<>();
        modBus.post(new ModelEvent.RegisterAdditional(extra));
        Map<ResourceLocation, BakedModel> models = new HashMap<>();
        for (Item item : ForgeRegistries.ITEMS) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            models.put(new ModelResourceLocation(id, "inventory"),
                    new Baked(new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_())));
        }
        extra.forEach(id -> models.put(id, new Baked(id)));
        modBus.post(new ModelEvent.ModifyBakingResult(models));
        Minecraft.m_91087_().m_91304_().apply(models);
    }

    /** The classes of the mod file: the classpath root that holds META-INF/mods.toml, sorted by name. */
    static List<Class<?>> modClasses() throws IOException, URISyntaxException {
        Path root = Path.of(ModLoader.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class")).sorted()::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                try {
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
                } catch (LinkageError | ClassNotFoundException skipped) {
                    // a class that needs what this game lacks is neither an entry point nor a test holder
                }
            }
        }
        return classes;
    }

    /** What the mod registered and loaded. */
    public static void report(LoadedMod mod, PrintStream out) {
        out.println("Loaded " + mod.modId() + " (" + mod.instance().getClass().getName() + ") on the "
                + FMLEnvironment.dist + " side");
        for (ModConfig config : mod.context().getConfigs()) {
            out.println("config " + config.getType() + ": " + config.getFileName()
                    + (config.getConfigData() == null ? " (not loaded on this side)" : ""));
        }
        for (ForgeRegistry<?> registry : ForgeRegistries.all()) {
            List<String> ids = registry.getValues().stream().map(value -> keyOf(registry, value))
                    .filter(id -> id.startsWith(mod.modId() + ":")).toList();
            if (!ids.isEmpty()) {
                out.println(registry.getRegistryKey().m_135782_() + " (" + ids.size() + "): "
                        + String.join(", ", ids));
            }
        }
        mod.packs().forEach(pack -> out.println("pack: " + pack.m_10446_()));
        if (FMLEnvironment.dist != Dist.CLIENT) return;
        out.println("language en_us: " + I18n.LANGUAGE.size() + " entries");
        List<String> extra = new ArrayList<>(), replaced = new ArrayList<>();
        Minecraft.m_91087_().m_91304_().models().forEach((id, model) -> {
            if (!(id instanceof ModelResourceLocation)) extra.add(id.toString());
            else if (!model.toString().equals(id.m_135827_() + ":item/" + id.m_135815_())) replaced.add(id + " -> " + model);
        });
        out.println("additional models (" + extra.size() + "): " + String.join(", ", extra.stream().sorted().toList()));
        out.println("inventory models replaced (" + replaced.size() + "): "
                + String.join(", ", replaced.stream().sorted().toList()));
        ItemColors colors = Minecraft.m_91087_().getItemColors();
        Map<String, List<String>> tints = new TreeMap<>();
        for (Item item : ForgeRegistries.ITEMS) {
            ItemStack stack = new ItemStack(item);
            String tint = hex(colors.m_92676_(stack, 0)) + " / " + hex(colors.m_92676_(stack, 1));
            if (!tint.equals("none / none")) {
                tints.computeIfAbsent(tint, k -> new ArrayList<>()).add(String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
            }
        }
        tints.forEach((tint, ids) -> out.println("item colours at tint 0 / 1: " + tint + " (" + ids.size() + "): "
                + String.join(", ", ids)));
    }

    private static String hex(int argb) {
        return argb == -1 ? "none" : "#" + Integer.toHexString(argb);
    }

    @SuppressWarnings("unchecked")
    private static <T> String keyOf(ForgeRegistry<T> registry, Object value) {
        return String.valueOf(registry.getKey((T) value));
    }

    /**
     * The start: {@code mvn -q compile exec:java -Dexec.args=run} loads the mod into the game folder
     * "run" on a client; {@code -Dexec.args="gametest run"} runs its game tests on a server instead.
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("gametest")) {
            GameTestRun.run(Path.of(args.length > 1 ? args[1] : "run"), System.out);
            return;
        }
        LoadedMod mod = start(Path.of(args.length > 0 ? args[0] : "run"), Dist.CLIENT);
        report(mod, System.out);
    }

    private ModLoader() {}
}
