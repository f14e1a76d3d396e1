// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a registry of id <-> object.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceLocation m_7981_(T value);

    T m_7745_(ResourceLocation id);
}
