// Stand-in for the host (Minecraft 1.20.1 with Forge 47): reads and sends a furnace recipe (group, category, ingredient, result, experience, cooking time).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.item.ItemStack;

public class SimpleCookingSerializer<T extends AbstractCookingRecipe> implements RecipeSerializer<T> {
    private final CookieBaker<T> factory;
    private final int defaultCookingTime;

    public SimpleCookingSerializer(CookieBaker<T> factory, int defaultCookingTime) {
        this.factory = factory;
        this.defaultCookingTime = defaultCookingTime;
    }

    @Override
    public T m_6729_(ResourceLocation id, JsonObject json) {
        // The ingredient member goes straight to Ingredient here, while the game first requires it
        // to be an array or an object and throws when it is missing.
        return factory.m_44352_(id, GsonHelper.m_13851_(json, "group", ""),
                ShapelessRecipe.category(json, CookingBookCategory.class, CookingBookCategory.MISC),
                Ingredient.m_288218_(json.get("ingredient"), false), ShapelessRecipe.result(json.get("result")),
                GsonHelper.m_13820_(json, "experience", 0.0F), GsonHelper.m_13824_(json, "cookingtime", defaultCookingTime));
    }

    @Override
    public T m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
        return factory.m_44352_(id, buf.m_130277_(), buf.m_130066_(CookingBookCategory.class), Ingredient.m_43940_(buf),
                buf.m_130267_(), buf.readFloat(), buf.m_130242_());
    }

    @Override
    public void m_6178_(FriendlyByteBuf buf, T recipe) {
        buf.m_130070_(recipe.m_6076_());
        buf.m_130068_(recipe.m_245534_());
        recipe.m_7527_().get(0).m_43923_(buf);
        buf.m_130055_(recipe.m_8043_(RegistryAccess.f_243945_));
        buf.writeFloat(recipe.m_43750_());
        buf.m_130130_(recipe.m_43753_());
    }

    interface CookieBaker<T extends AbstractCookingRecipe> {
        T m_44352_(ResourceLocation id, String group, CookingBookCategory category, Ingredient ingredient,
                   ItemStack result, float experience, int cookingTime);
    }
}
