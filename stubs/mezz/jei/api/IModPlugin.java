// Stand-in for the host (Minecraft 1.20.1 with Forge 47): JEI: a mod's plugin; JEI hands it the runtime once that exists.
package mezz.jei.api;

import mezz.jei.api.runtime.IJeiRuntime;

import net.minecraft.resources.ResourceLocation;

public interface IModPlugin {
    ResourceLocation getPluginUid();

    default void onRuntimeAvailable(IJeiRuntime jeiRuntime) {
    }
}
