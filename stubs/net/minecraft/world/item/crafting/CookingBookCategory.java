// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the recipe book tab of a cooking recipe.
package net.minecraft.world.item.crafting;

public enum CookingBookCategory {
    FOOD, BLOCKS, MISC
}
