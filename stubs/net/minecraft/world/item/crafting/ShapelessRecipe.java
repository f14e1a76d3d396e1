// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a crafting recipe whose ingredients may lie anywhere in the grid, each taken by one stack.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final String group;
    private final CraftingBookCategory category;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result,
                           NonNullList<Ingredient> ingredients) {
        this.id = id;
        this.group = group;
        this.category = category;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    public String m_6076_() {
        return group;
    }

    public CraftingBookCategory m_245232_() {
        return category;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        return result;
    }

    @Override
    public NonNullList<Ingredient> m_7527_() {
        return ingredients;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RecipeSerializer.f_44077_;
    }

    /** Every non-empty stack of the grid is taken by a different ingredient, and no ingredient is left over. */
    @Override
    public boolean m_5818_(CraftingContainer grid, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < grid.m_6643_(); i++) {
            if (!grid.m_8020_(i).m_41619_()) stacks.add(grid.m_8020_(i));
        }
        return stacks.size() == ingredients.size() && assign(stacks, new boolean[ingredients.size()], 0);
    }

    private boolean assign(List<ItemStack> stacks, boolean[] used, int next) {
        if (next == stacks.size()) return true;
        for (int i = 0; i < used.length; i++) {
            if (!used[i] && ingredients.get(i).test(stacks.get(next))) {
                used[i] = true;
                if (assign(stacks, used, next + 1)) return true;
                used[i] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer grid, RegistryAccess access) {
        return result.m_41777_();
    }

    /** A recipe's result: an item id, or {"item": id, "count": n}. */
    static ItemStack result(JsonElement json) {
        if (json == null) throw new JsonSyntaxException("Missing result");
        // A bare item id is accepted here for every recipe that calls this; the game's shapeless
        // serializer reads its result only as an object, so a string result there throws.
        if (!json.isJsonObject()) return new ItemStack(Ingredient.item(json.getAsString()));
        JsonObject result = json.getAsJsonObject();
        // Only item and count are read, while the game's reader under Forge also takes an nbt
        // member from the result object.
        return new ItemStack(Ingredient.item(GsonHelper.m_13906_(result, "item")), GsonHelper.m_13824_(result, "count", 1));
    }

    /** The "category" member by name, MISC when missing or unknown. */
    static <E extends Enum<E>> E category(JsonObject json, Class<E> type, E fallback) {
        String name = GsonHelper.m_13851_(json, "category", fallback.name()).toUpperCase(Locale.ROOT);
        for (E value : type.getEnumConstants()) {
            if (value.name().equals(name)) return value;
        }
        return fallback;
    }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        @Override
        public ShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
            if (!json.has("ingredients") || !json.get("ingredients").isJsonArray()) {
                throw new JsonSyntaxException("Missing ingredients, expected to find a JsonArray");
            }
            NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
            for (JsonElement entry : (JsonArray) json.get("ingredients")) ingredients.add(Ingredient.m_288218_(entry, false));
            if (ingredients.isEmpty()) throw new JsonSyntaxException("No ingredients for shapeless recipe");
            if (ingredients.size() > 9) throw new JsonSyntaxException("Too many ingredients for shapeless recipe");
            return new ShapelessRecipe(id, GsonHelper.m_13851_(json, "group", ""),
                    category(json, CraftingBookCategory.class, CraftingBookCategory.MISC), result(json.get("result")), ingredients);
        }

        @Override
        public ShapelessRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            String group = buf.m_130277_();
            CraftingBookCategory category = buf.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
            for (int i = buf.m_130242_(); i > 0; i--) ingredients.add(Ingredient.m_43940_(buf));
            return new ShapelessRecipe(id, group, category, buf.m_130267_(), ingredients);
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, ShapelessRecipe recipe) {
            buf.m_130070_(recipe.group);
            buf.m_130068_(recipe.category);
            buf.m_130130_(recipe.ingredients.size());
            for (Ingredient ingredient : recipe.ingredients) ingredient.m_43923_(buf);
            buf.m_130055_(recipe.result);
        }
    }
}
