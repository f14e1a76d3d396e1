/*
 * Sets the mod up once for the tests, as the loader does it: a game folder with a materials file,
 * the custom materials read from it, the configs loaded from the config folder, and the deferred
 * registers filled by firing registration on a mod bus.
 */
package com.quavoza.arsenal;

import com.quavoza.arsenal.config.ArsenalClientConfig;
import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.registry.ModItems;
import com.quavoza.arsenal.registry.ModSounds;
import com.quavoza.arsenal.registry.ModTabs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;

/** The mod, booted once per test run. */
public final class TestMod {
    /** One good line and one bad line. */
    public static final List<String> MATERIALS = List.of(
            "amethyst, Amethyst, #9A5CC6, minecraft:amethyst_shard, 2, 300, 2.0, 18",
            "broken, Broken, red, minecraft:stick, 1, 10, 1.0, 1");

    private static List<String> problems;

    /** Boots the mod on first call; returns the problems the materials file gave. */
    public static synchronized List<String> boot() {
        if (problems != null) return problems;
        try {
            Path game = Files.createTempDirectory("arsenal-game");
            FMLPaths.setGameDir(game);
            problems = WeaponTier.configureCustom(MATERIALS);
            load(ModConfig.Type.COMMON, ArsenalConfig.SPEC, null);
            load(ModConfig.Type.CLIENT, ArsenalClientConfig.SPEC, null);
        } catch (IOException error) {
            throw new UncheckedIOException(error);
        }
        EventBus modBus = new EventBus();
        List<DeferredRegister<?>> registers = List.of(ModItems.ITEMS, ModSounds.SOUNDS, ModTabs.TABS);
        registers.forEach(register -> register.register(modBus));
        registers.forEach(register -> modBus.post(new RegisterEvent(register.getRegistryKey())));
        return problems;
    }

    private static void load(ModConfig.Type type, ForgeConfigSpec spec, String file) {
        ModConfig config = file == null ? new ModConfig(type, spec, "nanonaitors_arsenal")
                : new ModConfig(type, spec, "nanonaitors_arsenal", file);
        config.load(FMLPaths.CONFIGDIR.get());
    }

    private TestMod() {}
}
