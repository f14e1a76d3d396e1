// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the recipes loaded from data packs; the stand-in loads no data packs, so it holds none.
package net.minecraft.world.item.crafting;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;

public class RecipeManager {
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.empty();
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return Optional.empty();
    }
}
