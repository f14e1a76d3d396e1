// Stand-in for the host (Minecraft 1.20.1 with Forge 47): JEI: a kind of ingredient JEI lists.
package mezz.jei.api.ingredients;

public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
