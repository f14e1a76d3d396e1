/*
 * Boots the mod once for the tests through the start: a game folder whose materials file holds
 * one good and one bad line, then the loader's part (construct, configs, registration, setup).
 */
package com.quavoza.arsenal;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/** The mod, booted once per test run. */
public final class TestMod {
    /** One good line and one bad line. */
    public static final List<String> MATERIALS = List.of(
            "amethyst, Amethyst, #9A5CC6, minecraft:amethyst_shard, 2, 300, 2.0, 18",
            "broken, Broken, red, minecraft:stick, 1, 10, 1.0, 1");

    private static ModLoader.LoadedMod mod;

    public static synchronized ModLoader.LoadedMod boot() {
        if (mod != null) return mod;
        try {
            Path game = Files.createTempDirectory("arsenal-game");
            Files.createDirectories(game.resolve("config"));
            Files.writeString(game.resolve("config/nanonaitors_arsenal-materials.toml"),
                    "[materials]\nentries = [\"" + String.join("\", \"", MATERIALS) + "\"]\n");
            mod = ModLoader.start(game, Dist.CLIENT);
        } catch (Exception error) {
            throw new IllegalStateException(error);
        }
        return mod;
    }

    private TestMod() {}
}
