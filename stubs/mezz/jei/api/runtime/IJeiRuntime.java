// Stand-in for the host (Minecraft 1.20.1 with Forge 47): JEI: JEI's running state, handed to plugins.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IIngredientManager getIngredientManager();
}
