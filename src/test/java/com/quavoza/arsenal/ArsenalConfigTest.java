/*
 * Checks the common config against its spec: the defaults land in the TOML file, a list holding
 * one bad element keeps the rest after a reload, and each value's rule refuses out-of-range or
 * wrongly typed input. Every test first boots the test mod, which registers the spec and writes
 * its file. The list test rewrites that shared file and restores it in a finally block, so the
 * other tests still read the defaults.
 */
package com.quavoza.arsenal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavoza.arsenal.config.ArsenalConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ArsenalConfigTest {
    @BeforeAll
    static void boot() {
        TestMod.boot();
    }

    /**
     * Fetches the spec entry at a dotted path such as weapons.damageMultiplier.blade_staff; its
     * test method applies that value's range and type rule to a candidate value.
     */
    private static ForgeConfigSpec.ValueSpec rule(String path) {
        return (ForgeConfigSpec.ValueSpec) ArsenalConfig.SPEC.getSpec().get(path);
    }

    @Test
    void defaultsAreWrittenToTheConfigFile() throws IOException {
        String toml = Files.readString(FMLPaths.CONFIGDIR.get().resolve("nanonaitors_arsenal-common.toml"));
        assertTrue(toml.contains("counterWindowSeconds = 5"), toml);
        // The counter window is kept in seconds, and times 20 ticks per second it gives the 100
        // ticks that match the file's default of 5.
        assertEquals(100L, ArsenalConfig.SCIMITAR_COUNTER_SECONDS.get() * 20L);
        // The scimitar's extra hit-effect list defaults to empty, and the effects map has no plain
        // scimitarHit key.
        assertTrue(((List<?>) ArsenalConfig.EFFECTS.get("scimitarHitExtra").get()).isEmpty());
        assertFalse(ArsenalConfig.EFFECTS.containsKey("scimitarHit"));
        assertEquals(List.of(5.0, 4.0, 3.0), ArsenalConfig.CHAIN_LIGHTNING_DAMAGE.get());
    }

    @Test
    void aListLosesOnlyItsFailingElements() throws IOException {
        ModConfig common = TestMod.boot().context().getConfigs().stream()
                .filter(config -> config.getSpec() == ArsenalConfig.SPEC).findFirst().orElseThrow();
        Path file = FMLPaths.CONFIGDIR.get().resolve(common.getFileName());
        String toml = Files.readString(file);
        try {
            // The regex replaces the whole default list line with one whose middle element is
            // negative; reloading from the config directory makes the spec check the file again.
            Files.writeString(file, toml.replaceFirst("chainLightningDamage = \\[.*]", "chainLightningDamage = [2.0, -1.0, 6.0]"));
            common.load(FMLPaths.CONFIGDIR.get());
            // Only -1.0 breaks the element rule, so 2.0 and 6.0 stay in order instead of the list
            // falling back to the default [5.0, 4.0, 3.0].
            assertEquals(List.of(2.0, 6.0), ArsenalConfig.CHAIN_LIGHTNING_DAMAGE.get());
        } finally {
            // Writing the old text back and reloading restores the defaults even when the
            // assertion fails, since the other tests read the same file and values.
            Files.writeString(file, toml);
            common.load(FMLPaths.CONFIGDIR.get());
        }
    }

    @Test
    void valuesOutsideTheirRulesAreRefused() {
        // A damage multiplier of -1 is refused and 1.5 accepted, a chance of 1.5 is refused, and a
        // list element must be a number, so "five" fails while 2.0 passes.
        assertFalse(rule("weapons.damageMultiplier.blade_staff").test(-1.0));
        assertTrue(rule("weapons.damageMultiplier.blade_staff").test(1.5));
        assertFalse(rule("worldEquipment.lootReplacementChance").test(1.5));
        assertFalse(rule("compatibility.chainLightningDamage").test(List.of("five")));
        assertTrue(rule("compatibility.chainLightningDamage").test(List.of(2.0)));
    }
}
