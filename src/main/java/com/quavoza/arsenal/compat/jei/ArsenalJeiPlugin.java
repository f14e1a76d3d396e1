/*
 * Removes from JEI's ingredient list every stack JeiHiding reports as hidden, computing that list
 * only once JEI's runtime exists, so it reflects config values at that moment.
 */
package com.quavoza.arsenal.compat.jei;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * JEI integration. Respects the Arsenal config: weapons and enchantments it hides never show up
 * in JEI either.
 */
@JeiPlugin
public final class ArsenalJeiPlugin implements IModPlugin {

    /**
     * Fixed namespace and path handed to JEI through getPluginUid as this plugin's identity.
     */
    private static final ResourceLocation UID = new ResourceLocation("nanonaitors_arsenal", "jei");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void onRuntimeAvailable(IJeiRuntime runtime) {
        List<ItemStack> hidden = JeiHiding.hiddenStacks();
        // An empty list skips the removal call entirely.
        if (!hidden.isEmpty()) {
            runtime.getIngredientManager().removeIngredientsAtRuntime(VanillaTypes.ITEM_STACK, hidden);
        }
    }
}
