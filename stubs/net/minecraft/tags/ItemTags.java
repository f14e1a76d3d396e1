// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the vanilla item tags the mod names.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_13168_ = TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("planks"));

    private ItemTags() {}
}
