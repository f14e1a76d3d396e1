/*
 * Checks the mod's two recipe serializers, TAG_SMELTING and UPGRADE, by parsing bundled JSON,
 * running the recipes on containers, then writing and reading them through a FriendlyByteBuf as a
 * network copy would. Each recipe is parsed under the fixed id "nanonaitors_arsenal:test". Weapon
 * stacks come from ModItems by kind and tier.
 */
package com.quavoza.arsenal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.registry.ModItems;
import com.quavoza.arsenal.registry.ModRecipes;

import io.netty.buffer.Unpooled;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class RecipesTest {
    private static final ResourceLocation ID = new ResourceLocation("nanonaitors_arsenal", "test");

    private static JsonObject data(String name) throws Exception {
        // Reads the bundled recipe as UTF-8 and closes the reader after parsing.
        try (var in = new InputStreamReader(RecipesTest.class.getResourceAsStream(
                "/data/nanonaitors_arsenal/recipes/" + name + ".json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private static ItemStack weapon(WeaponKind kind, WeaponTier tier) {
        return new ItemStack(ModItems.get(kind, tier).get());
    }

    @Test
    void recyclingSmeltsAWeaponToTheFirstItemOfItsTagAlsoOverTheNetwork() throws Exception {
        TestMod.boot();
        var items = ForgeRegistries.of(Registries.f_256913_);
        TagKey<Item> iron = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "ingots/iron"));
        SmeltingRecipe recipe = ModRecipes.TAG_SMELTING.get().m_6729_(ID, data("recycling_blade_staff_iron"));
        SimpleContainer furnace = new SimpleContainer(weapon(WeaponKind.BLADE_STAFF, WeaponTier.IRON));
        // Before the forge:ingots/iron tag is bound, the smelting result is empty.
        assertTrue(recipe.m_5874_(furnace, RegistryAccess.f_243945_).m_41619_(), "an unbound tag gives nothing");
        // Binds the tag to the f_42416_ item for this test only. The finally block binds an empty
        // map so later tests see no tags.
        items.m_203652_(Map.of(iron, List.of(Holder.m_205709_(Items.f_42416_))));
        try {
            // The ingredient accepts the iron blade staff but not the iron flail.
            assertTrue(recipe.m_7527_().get(0).test(furnace.m_8020_(0)));
            assertFalse(recipe.m_7527_().get(0).test(weapon(WeaponKind.FLAIL, WeaponTier.IRON)));
            assertTrue(recipe.m_5874_(furnace, RegistryAccess.f_243945_).m_150930_(Items.f_42416_));
            // Writes the recipe and reads it back. The copy must give the same result item and the
            // same m_43753_ value.
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
            ModRecipes.TAG_SMELTING.get().m_6178_(buf, recipe);
            SmeltingRecipe sent = ModRecipes.TAG_SMELTING.get().m_8005_(ID, buf);
            assertTrue(sent.m_8043_(RegistryAccess.f_243945_).m_150930_(Items.f_42416_));
            assertEquals(recipe.m_43753_(), sent.m_43753_());
        } finally {
            items.m_203652_(Map.of());
        }
    }

    @Test
    void anUpgradeKeepsTheWeaponsEnchantmentsAndWornShare() throws Exception {
        TestMod.boot();
        JsonObject json = data("scimitar_living_symbiotic_core");
        // Replaces the second ingredient with minecraft:iron_ingot so a plain ingot can fill the
        // grid.
        json.getAsJsonArray("ingredients").get(1).getAsJsonObject().addProperty("item", "minecraft:iron_ingot");
        ShapelessRecipe recipe = ModRecipes.UPGRADE.get().m_6729_(ID, json);
        ItemStack diamond = weapon(WeaponKind.SCIMITAR, WeaponTier.DIAMOND);
        diamond.m_41663_(Enchantments.f_44977_, 3);
        diamond.m_41721_(diamond.m_41776_() / 2);
        diamond.m_41784_().m_128379_("ArsenalActive", true);
        var grid = new TransientCraftingContainer(null, 3, 3);
        // A diamond scimitar goes in the centre slot (4) with an ingot in slot 0. A shapeless
        // recipe matches regardless of slot positions.
        grid.m_6836_(4, diamond);
        grid.m_6836_(0, new ItemStack(Items.f_42416_));
        assertTrue(recipe.m_5818_(grid, null));
        ItemStack living = recipe.m_5874_(grid, RegistryAccess.f_243945_);
        // The result is the living-tier scimitar. It keeps enchantment level 3 and the 0.5 ratio,
        // and loses the ArsenalActive flag.
        assertTrue(living.m_150930_(ModItems.get(WeaponKind.SCIMITAR, WeaponTier.LIVING).get()));
        assertEquals(3, living.getEnchantmentLevel(Enchantments.f_44977_));
        assertEquals(0.5, (double) living.m_41773_() / living.m_41776_(), 0.01);
        assertFalse(living.m_41783_().m_128441_("ArsenalActive"));
        // The copy read back from the buffer must still carry the enchantments onto its result.
        assertTrue(ModRecipes.UPGRADE.get().m_8005_(ID, roundTrip(recipe)).m_5874_(grid, RegistryAccess.f_243945_)
                .m_41783_().m_128441_("Enchantments"), "the client's copy carries over too");
    }

    private static FriendlyByteBuf roundTrip(ShapelessRecipe recipe) {
        // Fills a fresh buffer; the caller reads it back with m_8005_.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        ModRecipes.UPGRADE.get().m_6178_(buf, recipe);
        return buf;
    }
}
