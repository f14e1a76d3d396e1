// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the game's folders; the loader points them at its game directory.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private static Path gameDir = Path.of(".");
    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    /** The loader's part: where the game runs. */
    public static void setGameDir(Path dir) {
        gameDir = dir;
    }

    public Path get() {
        return relative.isEmpty() ? gameDir : gameDir.resolve(relative);
    }
}
