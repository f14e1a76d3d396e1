/*
 * Checks, inside a running game world, that the mod's bundled recipe files and live registries
 * behave as the compat code expects. Two helpers read recipe JSON straight from the classpath and
 * flatten conditional wrappers into plain recipe forms, which the recipe-content test walks. The
 * loot tests drive the Forge loot-modifier pipeline and the replacement routine directly, while
 * the other tests query the recipe manager, a recipe serializer and the JEI hidden-stack list.
 * Each test runs its checks in order, ends with a final helper call and shares no state with the
 * others.
 */
package com.quavoza.arsenal.test;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavoza.arsenal.ArsenalMod;
import com.quavoza.arsenal.compat.LootAlternativesModifier;
import com.quavoza.arsenal.compat.jei.JeiHiding;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.registry.ModItems;
import com.quavoza.arsenal.registry.ModRecipes;

import io.netty.buffer.Unpooled;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/** Game tests for the compat features: loot swapping, heavy weapon recipes, recycling, tag smelting
 *  and JEI hiding. */
@GameTestHolder("nanonaitors_arsenal")
@PrefixGameTestTemplate(false)
public final class PortCompatGameTests {

    /**
     * Returns null when the file is absent, so callers can treat a missing recipe as a skip or as
     * a failed check instead of an exception.
     */
    private static JsonObject recipeJson(String path) {
        InputStream in = ArsenalMod.class.getResourceAsStream(
                "/data/nanonaitors_arsenal/recipes/" + path + ".json");
        if (in == null) return null;
        // Closing the reader also closes the stream; content that is not a JSON object throws from
        // getAsJsonObject rather than returning null.
        try (var reader = new InputStreamReader(in)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            // Read or close failures are rethrown unchecked so the helper needs no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * The recipe must carry a "type" field, otherwise the lookup below fails with a
     * NullPointerException.
     */
    private static List<JsonObject> forms(JsonObject recipe) {
        List<JsonObject> result = new ArrayList<>();
        // A conditional recipe holds its alternatives under "recipes", each wrapped in a "recipe"
        // object, so every alternative is checked and not just the wrapper.
        if (recipe.get("type").getAsString().equals("forge:conditional")) {
            for (JsonElement entry : recipe.getAsJsonArray("recipes")) {
                result.add(entry.getAsJsonObject().getAsJsonObject("recipe"));
            }
        } else {
            result.add(recipe);
        }
        return result;
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void lootAlternativesRegistered(GameTestHelper helper) {
        // Replacing is random, so try several rolls
        var params = new LootParams.Builder(helper.m_177100_())
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(helper.m_177449_(BlockPos.f_121853_)))
                .m_287235_(LootContextParamSets.f_81411_);
        // A fixed seed keeps the rolls repeatable between runs; the one context is reused for
        // every attempt.
        LootContext context = new LootContext.Builder(params).m_78965_(42L).m_287259_(null);
        boolean swapped = false;
        // Stops at the first swap, so a pass needs at least one swap in 100 attempts and not a
        // swap on every roll.
        for (int i = 0; i < 100 && !swapped; i++) {
            var loot = ForgeHooks.modifyLoot(
                    new ResourceLocation("minecraft", "chests/simple_dungeon"),
                    new ObjectArrayList<>(List.of(new ItemStack(Items.f_42383_))), context);
            // Only the first stack is examined because each roll feeds in a single stack.
            swapped = loot.get(0).m_41720_() instanceof ArsenalWeaponItem;
        }
        helper.m_246336_(swapped, "Global loot modifier loaded from data/forge/loot_modifiers swaps chest weapons");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void lootSwapsOnlyPlainWeapons(GameTestHelper helper) {
        // The seed matters only for which Arsenal weapon is picked, because the chance passed
        // below is 1.0 or 0.0.
        RandomSource rng = RandomSource.m_216335_(7L);

        // Iron sword with wear and an enchantment -> iron Arsenal sword wearing proportionally
        ItemStack worn = new ItemStack(Items.f_42383_);
        worn.m_41721_(125);
        worn.m_41663_(Enchantments.f_44977_, 2);
        // A named weapon (e.g. a pack-defined legendary) must be left alone
        ItemStack named = new ItemStack(Items.f_42388_).m_41714_(Component.m_237113_("Legend"));
        // Copies go into the list because the replacement edits the list in place.
        var loot = new ObjectArrayList<>(List.of(worn.m_41777_(), named.m_41777_(),
                new ItemStack(Items.f_42406_), new ItemStack(Items.f_42433_)));
        // A chance of 1.0 makes every eligible stack swap, so the checks below are deterministic.
        LootAlternativesModifier.replace(loot, rng, 1.0);

        helper.m_246336_(loot.get(0).m_41720_() instanceof ArsenalWeaponItem w
                && w.tier() == WeaponTier.IRON, "Iron sword becomes an iron Arsenal weapon");
        helper.m_246336_(loot.get(0).getEnchantmentLevel(Enchantments.f_44977_) == 2, "Enchantments carried over");
        // Wear is compared as a fraction because the replacement has a different maximum
        // durability. For example, with a source maximum of 250, the 125 damage gives 0.5, so the
        // new stack must sit within 0.48 to 0.52 of its own durability.
        float wearFraction = (float) loot.get(0).m_41773_() / loot.get(0).m_41776_();
        helper.m_246336_(Math.abs(wearFraction - 125f / Items.f_42383_.getMaxDamage(ItemStack.f_41583_)) < 0.02f,
                "Proportional wear carried over");
        // The custom name is what marks this stack as ineligible.
        helper.m_246336_(loot.get(1).m_150930_(Items.f_42388_), "Named loot (a pack legendary) is kept");
        helper.m_246336_(loot.get(2).m_150930_(Items.f_42406_), "Non-weapons are kept");
        helper.m_246336_(loot.get(3).m_41720_() instanceof ArsenalWeaponItem g && g.tier() == WeaponTier.GOLD,
                "Golden axe becomes gold");

        // Chance 0 never swaps
        var none = new ObjectArrayList<>(List.of(new ItemStack(Items.f_42383_)));
        // Reuses the same generator; with chance 0 no roll can pass, whatever its value.
        LootAlternativesModifier.replace(none, rng, 0.0);
        helper.m_246336_(none.get(0).m_150930_(Items.f_42383_), "Chance 0 never swaps");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void heavyWeaponsUseTheirOwnMaterial(GameTestHelper helper) {
        // Heavy weapons of the other vanilla tiers must not be made from iron blocks
        for (WeaponTier tier : WeaponTier.activeValues()) {
            // Custom tiers are skipped, and so is iron, whose own recipe may use iron blocks.
            if (tier.custom() || tier == WeaponTier.IRON) continue;
            for (String kind : new String[]{"battering_ram", "ball_and_chain"}) {
                JsonObject recipe = recipeJson(kind + "_" + tier.id);
                // A missing recipe file is skipped silently, so this test checks content only
                // where a recipe exists.
                if (recipe == null) continue;
                for (JsonObject form : forms(recipe)) {
                    // Forms without "key" (for example shapeless ones) have no keyed ingredients
                    // to inspect.
                    if (!form.has("key")) continue;
                    for (Map.Entry<String, JsonElement> entry : form.getAsJsonObject("key").entrySet()) {
                        JsonObject ingredient = entry.getValue().getAsJsonObject();
                        // Only "item" ingredients are compared, so tag ingredients always pass; an
                        // ingredient written as a JSON array would throw here.
                        helper.m_246336_(!ingredient.has("item")
                                        || !ingredient.get("item").getAsString().equals("minecraft:iron_block"),
                                kind + "_" + tier.id + " must not share the iron recipe");
                    }
                }
            }
        }
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void everyMetalWeaponRecycles(GameTestHelper helper) {
        // Each metal has a recycling recipe for every weapon kind
        // (except linked claws, and the copper and diamond flails)
        String[] metals = {"copper", "gold", "iron", "diamond", "netherite",
                "silver", "bronze", "steel", "umbrium"};
        // The checks cover nine metals times every weapon kind, minus the exclusions below.
        for (String metal : metals) {
            for (WeaponKind kind : WeaponKind.values()) {
                if (kind == WeaponKind.LINKED_CLAWS) continue;
                if (kind == WeaponKind.FLAIL && (metal.equals("copper") || metal.equals("diamond"))) continue;
                // Only the file's presence is checked, not its contents or whether it loaded.
                helper.m_246336_(recipeJson("recycling_" + kind.id + "_" + metal) != null,
                        "Recycling for " + kind.id + "_" + metal);
            }
        }
        // An iron weapon smelts back to an iron ingot (Blade Staff as the representative)
        var recycling = new SimpleContainer(
                new ItemStack(ModItems.get(WeaponKind.BLADE_STAFF, WeaponTier.IRON).get()));
        // Looks the recipe up through the loaded recipe manager, so a recipe whose file exists but
        // failed to load would fail this check.
        Optional<SmeltingRecipe> smelt = helper.m_177100_().m_7465_().m_44015_(
                RecipeType.f_44108_, recycling, helper.m_177100_());
        helper.m_246336_(smelt.isPresent() && smelt.get().m_5874_(recycling, helper.m_177100_()
                .m_9598_()).m_150930_(Items.f_42416_), "Iron Blade Staff smelts to an iron ingot");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void tagSmeltingResolvesFirstTagItem(GameTestHelper helper) {
        // A tag result resolves to the first item of the tag, with the count carried over
        JsonObject json = JsonParser.parseString(
                "{\"type\":\"nanonaitors_arsenal:tag_smelting\","
                        + "\"ingredient\":{\"item\":\"minecraft:stick\"},"
                        + "\"result\":{\"tag\":\"minecraft:planks\",\"count\":3},"
                        + "\"experience\":0.1,\"cookingtime\":200}").getAsJsonObject();
        // Builds the recipe through the mod's serializer from inline JSON, without any data-pack
        // file.
        SmeltingRecipe recipe = ModRecipes.TAG_SMELTING.get().m_6729_(
                new ResourceLocation("nanonaitors_arsenal", "test_tag_smelting"), json);
        // The expected item is the first entry of the live tag, so the check stays valid whichever
        // item the tag lists first.
        Item planks = BuiltInRegistries.f_257033_.m_203431_(ItemTags.f_13168_).get().m_203662_(0).m_203334_();
        ItemStack result = recipe.m_8043_(helper.m_177100_().m_9598_());
        // The count 3 must come from the JSON "count" and not default to 1.
        helper.m_246336_(result.m_150930_(planks) && result.m_41613_() == 3,
                "First item of the tag, with the count");

        // The network form keeps the result
        var buf = new FriendlyByteBuf(Unpooled.buffer());
        // Writes and then reads with the same id to simulate the server sending the recipe to a
        // client.
        ModRecipes.TAG_SMELTING.get().m_6178_(buf, recipe);
        SmeltingRecipe fromNetwork = ModRecipes.TAG_SMELTING.get().m_8005_(recipe.m_6423_(), buf);
        // The cooking time 200 matches "cookingtime" in the JSON, showing that more than the
        // result survives the round trip.
        helper.m_246336_(fromNetwork.m_8043_(helper.m_177100_().m_9598_()).m_150930_(planks)
                && fromNetwork.m_43753_() == 200, "Network form keeps the result");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void jeiHidesWhatPlayersCannotGet(GameTestHelper helper) {
        // The list is computed once, and every lookup below scans it linearly.
        List<ItemStack> hidden = JeiHiding.hiddenStacks();
        Predicate<Item> isHidden =
                item -> hidden.stream().anyMatch(stack -> stack.m_150930_(item));

        helper.m_246336_(isHidden.test(ModItems.get(WeaponKind.LINKED_CLAWS, WeaponTier.IRON).get()),
                "Linked Claws are hidden");
        helper.m_246336_(!isHidden.test(ModItems.get(WeaponKind.CLAWS, WeaponTier.IRON).get()),
                "Claws stay visible");
        helper.m_246336_(!isHidden.test(ModItems.get(WeaponKind.SCIMITAR, WeaponTier.NETHERITE).get()),
                "Vanilla tiers stay visible");
        // Each tier is hidden exactly when it is unavailable
        for (var tier : WeaponTier.activeValues()) {
            // Inequality acts as an exclusive or: an available tier must be visible and an
            // unavailable one hidden.
            helper.m_246336_(tier.available()
                            != isHidden.test(ModItems.get(WeaponKind.SCIMITAR, tier).get()),
                    "Hidden exactly when unavailable: " + tier);
        }
        // Without an unavailable tier the loop above would only ever test the visible case, so
        // this check guards against an empty test.
        helper.m_246336_(WeaponTier.activeValues().stream().anyMatch(t -> !t.available()),
                "Test world has an unavailable tier to check");
        // Enchanted books stay visible
        helper.m_246336_(hidden.stream().noneMatch(stack -> stack.m_150930_(Items.f_42690_)),
                "Enabled enchantments keep their books");
        helper.m_177412_();
    }
}
