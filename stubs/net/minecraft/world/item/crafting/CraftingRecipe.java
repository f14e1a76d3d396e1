// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a recipe of the crafting grid.
package net.minecraft.world.item.crafting;

import net.minecraft.world.inventory.CraftingContainer;

public interface CraftingRecipe extends Recipe<CraftingContainer> {
    @Override
    default RecipeType<?> m_6671_() {
        return RecipeType.f_44107_;
    }
}
