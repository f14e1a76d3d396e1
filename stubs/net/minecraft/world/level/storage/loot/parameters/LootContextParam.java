// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a named value a loot roll can be given.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;

public class LootContextParam<T> {
    public LootContextParam(ResourceLocation name) {}
}
