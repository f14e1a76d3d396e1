// Stand-in for the host (Minecraft 1.20.1 with Forge 47): reads a recipe from JSON and carries it over the network; the vanilla ones are registered under their ids.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapelessRecipe> f_44077_ = m_44098_("crafting_shapeless", new ShapelessRecipe.Serializer());
    SimpleCookingSerializer<SmeltingRecipe> f_44091_ = m_44098_("smelting", new SimpleCookingSerializer<>(SmeltingRecipe::new, 200));

    T m_6729_(ResourceLocation id, JsonObject json);

    T m_8005_(ResourceLocation id, FriendlyByteBuf buf);

    void m_6178_(FriendlyByteBuf buf, T recipe);

    static <S extends RecipeSerializer<T>, T extends Recipe<?>> S m_44098_(String id, S serializer) {
        ForgeRegistries.RECIPE_SERIALIZERS.register(new ResourceLocation(id), serializer);
        return serializer;
    }
}
