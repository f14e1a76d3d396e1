// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a condition on loading a recipe.
package net.minecraftforge.common.crafting.conditions;

import net.minecraft.resources.ResourceLocation;

public interface ICondition {
    ResourceLocation getID();

    boolean test(IContext context);

    /** What a condition may look at while data loads (tags, in the real game). */
    interface IContext {
        IContext EMPTY = new IContext() {};
    }
}
