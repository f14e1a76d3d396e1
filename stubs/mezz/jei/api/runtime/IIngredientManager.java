// Stand-in for the host (Minecraft 1.20.1 with Forge 47): JEI: the ingredients JEI lists, changeable at run time.
package mezz.jei.api.runtime;

import java.util.Collection;

import mezz.jei.api.ingredients.IIngredientType;

public interface IIngredientManager {
    <V> void removeIngredientsAtRuntime(IIngredientType<V> ingredientType, Collection<V> ingredients);
}
