/*
 * Logs, once loading has completed, which of the mods Arsenal works with are present, so a
 * player's log shows which integrations are live: material tiers (Ice and Fire, Spore), parasite
 * rules (Scape and Run: Parasites), level requirements (Just Leveling), the blade staff's pole
 * recipe (Spartan Weaponry), recipe viewer hiding (JEI) and the arm poses (Mo' Bends).
 */
package com.quavoza.arsenal.compat;

import com.mojang.logging.LogUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.fml.ModList;

/** The supported mods, reported at load completion. */
public final class CompatLog {

    /** Mod id -> name, in the order they are reported. */
    private static final Map<String, String> SUPPORTED = new LinkedHashMap<>();

    static {
        SUPPORTED.put("iceandfire", "Ice and Fire");
        SUPPORTED.put("spore", "Spore");
        SUPPORTED.put("srparasites", "Scape and Run: Parasites");
        SUPPORTED.put("justlevelingfork", "Just Leveling");
        SUPPORTED.put("spartanweaponry", "Spartan Weaponry");
        SUPPORTED.put("jei", "JEI");
        SUPPORTED.put("mobends", "Mo' Bends");
    }

    /** Logs the loaded supported mods. */
    public static void reportSupportedMods() {
        List<String> loaded = SUPPORTED.keySet().stream().filter(ModList.get()::isLoaded).toList();
        LogUtils.getLogger().info("Arsenal compatibility: {}", loaded.isEmpty() ? "no supported mods loaded"
                : String.join(", ", loaded.stream().map(SUPPORTED::get).toList()));
    }

    private CompatLog() {}
}
