/*
 * Tests custom material tiers, each defined by one comma-separated line of eight fields: id,
 * display name, colour, ingredient and four numbers. configureCustom registers a tier for every
 * line that passes and returns one message per refused line. TestMod.MATERIALS is expected to hold
 * one good "amethyst" line and a bad second line. Custom tiers are shared static state, so the
 * test that changes them restores TestMod.MATERIALS in finally.
 */
package com.quavoza.arsenal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.registry.ModItems;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CustomMaterialsTest {
    @Test
    void oneGoodAndOneBadLineGiveOneTierAndOneProblem() {
        TestMod.boot();
        List<String> problems = WeaponTier.configureCustom(TestMod.MATERIALS);
        assertEquals(1, problems.size(), problems::toString);
        assertTrue(problems.get(0).contains("line 2"), problems.get(0));

        List<WeaponTier> custom = WeaponTier.activeValues().stream().filter(WeaponTier::custom).toList();
        assertEquals(1, custom.size());
        WeaponTier amethyst = custom.get(0);
        assertEquals("amethyst", amethyst.id);
        // Every weapon kind gets an item for the new tier, whose name starts with "Amethyst " and
        // whose m_41776_ value is 300.
        for (WeaponKind kind : WeaponKind.values()) {
            ArsenalWeaponItem item = (ArsenalWeaponItem) ModItems.get(kind, amethyst).get();
            ItemStack stack = new ItemStack(item);
            assertTrue(stack.m_41786_().getString().startsWith("Amethyst "), stack.m_41786_().getString());
            assertEquals(300, stack.m_41776_());
        }

        // The pack the mod adds serves a recipe per kind (but linked claws) with iron swapped out.
        Map<String, String> recipes = new HashMap<>();
        // Collects the server-data resources under the mod's "recipes" path from every pack the
        // booted mod exposes, keyed by path. The IOException is rethrown unchecked because the
        // resource callback cannot throw checked exceptions.
        for (Pack pack : TestMod.boot().packs()) {
            pack.m_10445_().m_8031_(PackType.SERVER_DATA, "nanonaitors_arsenal", "recipes", (id, in) -> {
                try (var stream = in.get()) {
                    recipes.put(id.m_135815_(), new String(stream.readAllBytes(), StandardCharsets.UTF_8));
                } catch (IOException error) {
                    throw new UncheckedIOException(error);
                }
            });
        }
        // One generated recipe per kind, minus one: linked claws get none.
        assertEquals(WeaponKind.values().length - 1, recipes.size(), recipes.keySet()::toString);
        String staff = recipes.get("recipes/custom/blade_staff_amethyst.json");
        // In the blade staff recipe, iron is replaced by the amethyst shard everywhere, and the
        // output is the amethyst blade staff.
        assertTrue(staff.contains("minecraft:amethyst_shard") && !staff.contains("iron"), staff);
        assertTrue(staff.contains("nanonaitors_arsenal:blade_staff_amethyst"), staff);
    }

    @Test
    void linesAreCheckedFieldByField() {
        // A leading '#' turns the ingredient into a tag object, so "#forge:ingots/copper" becomes
        // {"tag":"forge:ingots/copper"}. Three lines throw IllegalArgumentException: one with the
        // uppercase id "Tin", one with 5 as the fifth field, and one with only six fields.
        assertEquals("{\"tag\":\"forge:ingots/copper\"}", WeaponTier.CustomSpec.parse(
                "tin, Tin, #AABBCC, #forge:ingots/copper, 1, 100, 1.0, 5").ingredientJson().toString());
        assertThrows(IllegalArgumentException.class,
                () -> WeaponTier.CustomSpec.parse("Tin, Tin, #AABBCC, minecraft:stick, 1, 100, 1.0, 5"));
        assertThrows(IllegalArgumentException.class,
                () -> WeaponTier.CustomSpec.parse("tin, Tin, #AABBCC, minecraft:stick, 5, 100, 1.0, 5"));
        assertThrows(IllegalArgumentException.class,
                () -> WeaponTier.CustomSpec.parse("tin, Tin, #AABBCC, minecraft:stick, 1, 100"));
    }

    @Test
    void builtInIdsAndTheNinthMaterialAreRefused() {
        TestMod.boot();
        try {
            // One line reuses the built-in id "iron" and nine add new ids. Two problems are
            // expected, from the iron line and the ninth new line, which leaves eight custom
            // tiers.
            List<String> lines = new java.util.ArrayList<>(List.of("iron, Iron, #FFFFFF, minecraft:stick, 1, 10, 1.0, 1"));
            for (int i = 0; i < 9; i++) lines.add("m" + i + ", M, #FFFFFF, minecraft:stick, 1, 10, 1.0, 1");
            List<String> problems = WeaponTier.configureCustom(lines);
            assertEquals(2, problems.size(), problems::toString);
            assertEquals(8, WeaponTier.activeValues().stream().filter(WeaponTier::custom).count());
        } finally {
            // Restores the normal materials even if an assertion above fails, so later tests see
            // only amethyst.
            WeaponTier.configureCustom(TestMod.MATERIALS);
        }
        // Only amethyst remains afterwards, so configureCustom replaces the whole custom set
        // rather than adding to it.
        assertEquals(Collections.singletonList("amethyst"),
                WeaponTier.activeValues().stream().filter(WeaponTier::custom).map(t -> t.id).toList());
    }
}
