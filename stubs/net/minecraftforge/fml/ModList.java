// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the loaded mods, by id.
package net.minecraftforge.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>(Set.of("minecraft", "forge"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    /** The loader's part: a mod it found and loaded. */
    public void add(String modId) {
        loaded.add(modId);
    }
}
