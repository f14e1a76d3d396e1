// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the loader's part of starting the game, and the start.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.api.distmarker.Dist;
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
 * and gathers the packs the mod adds.
 */
public final class ModLoader {
    /** The loaded mod: its id, instance, loading context (mod bus, configs) and packs. */
    public record LoadedMod(String modId, Object instance, FMLJavaModLoadingContext context, List<Pack> packs) {
        public IEventBus modBus() {
            return context.getModEventBus();
        }
    }

    private ModLoader() {}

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
        Class<?> modClass = findModClass(toml, modId);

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
        if (dist == Dist.CLIENT) modBus.post(new FMLClientSetupEvent());
        List<Pack> packs = new ArrayList<>();
        for (PackType type : PackType.values()) {
            AddPackFindersEvent finders = new AddPackFindersEvent(type);
            modBus.post(finders);
            finders.sources().forEach(source -> source.m_7686_(packs::add));
        }
        modBus.post(new FMLLoadCompleteEvent());
        return new LoadedMod(modId, instance, context, packs);
    }

    /** The class annotated {@code @Mod(modId)} in the classpath root that holds mods.toml. */
    private static Class<?> findModClass(URL toml, String modId) throws IOException, URISyntaxException {
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                try {
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6), false,
                            ModLoader.class.getClassLoader());
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) return type;
                } catch (LinkageError | ClassNotFoundException skipped) {
                    // a class that needs what this game lacks is not the mod's entry point
                }
            }
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class next to " + toml);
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
    }

    @SuppressWarnings("unchecked")
    private static <T> String keyOf(ForgeRegistry<T> registry, Object value) {
        return String.valueOf(registry.getKey((T) value));
    }

    /** The start: {@code mvn -q compile exec:java -Dexec.args=run} loads the mod into the game folder "run". */
    public static void main(String[] args) throws Exception {
        LoadedMod mod = start(Path.of(args.length > 0 ? args[0] : "run"), Dist.CLIENT);
        report(mod, System.out);
    }
}
