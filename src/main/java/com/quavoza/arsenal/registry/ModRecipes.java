/*
 * Defines two recipe serializers registered through SERIALIZERS. UPGRADE parses and syncs through
 * the stock shapeless serializer but wraps each recipe in Upgrade, whose assembly passes the first
 * Arsenal weapon in the grid and the result to carryOver, the same method the dragonforge mixin
 * calls. TAG_SMELTING builds a TagSmelting from JSON whose result is looked up from an item tag on
 * each query, and sends it to clients as an ordinary smelting recipe with that result already
 * resolved.
 */
package com.quavoza.arsenal.registry;

import com.google.gson.JsonObject;
import com.quavoza.arsenal.item.ArsenalWeaponItem;

import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CookingBookCategory;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Recipe serializers: UPGRADE is a shapeless recipe that carries an Arsenal
 * weapon's tag and damage over to its result; TAG_SMELTING is a smelting
 * recipe whose result is taken from an item tag.
 */
public final class ModRecipes {

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "nanonaitors_arsenal");

    public static final RegistryObject<RecipeSerializer<ShapelessRecipe>> UPGRADE =
            SERIALIZERS.register("upgrade", () -> new RecipeSerializer<>() {
                // Parsing and network encoding are left to this stock serializer; the wrapper only
                // swaps the recipe type afterwards, on both the JSON and the network read.
                private final ShapelessRecipe.Serializer delegate = new ShapelessRecipe.Serializer();

                @Override
                public ShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
                    return new Upgrade(delegate.m_6729_(id, json));
                }

                @Override
                public ShapelessRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
                    return new Upgrade(delegate.m_8005_(id, buf));
                }

                @Override
                public void m_6178_(FriendlyByteBuf buf, ShapelessRecipe recipe) {
                    delegate.m_6178_(buf, recipe);
                }
            });

    public static final RegistryObject<RecipeSerializer<SmeltingRecipe>> TAG_SMELTING =
            SERIALIZERS.register("tag_smelting", () -> new RecipeSerializer<>() {
        @Override
        public SmeltingRecipe m_6729_(ResourceLocation id, JsonObject json) {
            JsonObject result = GsonHelper.m_13930_(json, "result");
            TagKey<Item> tag = TagKey.m_203882_(Registries.f_256913_,
                    new ResourceLocation(GsonHelper.m_13906_(result, "tag")));
            // Defaults when a key is missing: group "", count 1, experience 0.0, cookingtime 200;
            // result must hold a tag string naming an item tag.
            return new TagSmelting(id,
                    GsonHelper.m_13851_(json, "group", ""),
                    Ingredient.m_288218_(json.get("ingredient"), false),
                    tag,
                    GsonHelper.m_13824_(result, "count", 1),
                    GsonHelper.m_13820_(json, "experience", 0.0F),
                    GsonHelper.m_13824_(json, "cookingtime", 200));
        }

        // Read back as a plain smelting recipe with the resolved result.
        @Override
        public SmeltingRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            return RecipeSerializer.f_44091_.m_8005_(id, buf);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, SmeltingRecipe recipe) {
            // The field order here must match what RecipeSerializer.f_44091_ reads in m_8005_,
            // since that serializer decodes it; m_8043_ on a TagSmelting writes the tag-resolved
            // stack, so a tag with no items goes out as f_41583_.
            buf.m_130070_(recipe.m_6076_());
            buf.m_130068_(recipe.m_245534_());
            recipe.m_7527_().get(0).m_43923_(buf);
            buf.m_130055_(recipe.m_8043_(RegistryAccess.f_243945_));
            buf.writeFloat(recipe.m_43750_());
            buf.m_130130_(recipe.m_43753_());
        }
    });

    /** A SmeltingRecipe whose result is the first item of a tag, resolved on
     * demand, with the configured count. */
    public static final class TagSmelting extends SmeltingRecipe {
        private final TagKey<Item> tag;
        private final int count;

        TagSmelting(ResourceLocation id, String group, Ingredient input, TagKey<Item> tag,
                    int count, float xp, int time) {
            // The parent gets f_41583_ as its result, but m_8043_ and m_5874_ are overridden to
            // call resolve, so the tag decides the output; the book category is always MISC.
            super(id, group, CookingBookCategory.MISC, input, ItemStack.f_41583_, xp, time);
            this.tag = tag;
            this.count = count;
        }

        /** First item in the tag, or an empty stack if the tag is unbound or empty. */
        public ItemStack resolve() {
            // Looked up on every call, so the result follows the tag's current contents: a tag
            // holding [A, B] with count 3 gives three of A.
            Optional<HolderSet.Named<Item>> items = BuiltInRegistries.f_257033_.m_203431_(tag);
            if (items.isEmpty() || items.get().m_203632_() == 0) return ItemStack.f_41583_;
            return new ItemStack(items.get().m_203662_(0).m_203334_(), count);
        }

        @Override
        public ItemStack m_8043_(RegistryAccess access) {
            return resolve();
        }

        @Override
        public ItemStack m_5874_(Container container, RegistryAccess access) {
            return resolve();
        }

        @Override
        public RecipeSerializer<?> m_7707_() {
            return TAG_SMELTING.get();
        }
    }

    private static final class Upgrade extends ShapelessRecipe {
        Upgrade(ShapelessRecipe base) {
            super(base.m_6423_(), base.m_6076_(), base.m_245232_(),
                    base.m_8043_(RegistryAccess.f_243945_), base.m_7527_());
        }

        @Override
        public RecipeSerializer<?> m_7707_() {
            // Without this, the inherited serializer would be reported and the recipe would sync
            // as plain shapeless, losing the carry-over on the client.
            return UPGRADE.get();
        }

        @Override
        public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) {
            ItemStack result = super.m_5874_(grid, access);
            // Scans slots in index order and uses only the first Arsenal weapon found; a grid with
            // none returns the super result unchanged.
            for (int i = 0; i < grid.m_6643_(); i++) {
                ItemStack old = grid.m_8020_(i);
                if (old.m_41720_() instanceof ArsenalWeaponItem) {
                    carryOver(old, result);
                    return result;
                }
            }
            return result;
        }
    }

    /** Copies the old stack's tag, clears the Arsenal state flags and scales
     * damage in proportion to the new max damage -- shared by the grid upgrade
     * above and the dragonforge carry-over in the mixin. */
    public static void carryOver(ItemStack old, ItemStack result) {
        // Order matters: the old tag is copied first, then the ArsenalActive and ArsenalBallThrown
        // keys are removed so they never reach the result, then a tag left empty is dropped.
        if (old.m_41782_()) result.m_41751_(old.m_41783_().m_6426_());
        result.m_41784_().m_128473_("ArsenalActive");
        result.m_41784_().m_128473_("ArsenalBallThrown");
        // Drop a tag left empty so the stack stays plain.
        if (result.m_41783_().m_128456_()) result.m_41751_(null);
        // Keeps the old fraction of wear: 50 of 100 into a max of 200 gives round(0.5 * 200) =
        // 100; a fully worn 100 of 100 gives 200, which min caps at 199. Math.max(1, ...) avoids
        // dividing by zero when the old max is 0.
        result.m_41721_(Math.min(result.m_41776_() - 1,
                Math.round((float) old.m_41773_() / Math.max(1, old.m_41776_()) * result.m_41776_())));
    }
}
