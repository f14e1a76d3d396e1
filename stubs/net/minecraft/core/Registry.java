// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a registry of id <-> object.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceLocation m_7981_(T value);

    T m_7745_(ResourceLocation id);

    /** A holder of the value registered under the key; a missing key is an error. */
    default Holder<T> m_246971_(ResourceKey<T> key) {
        T value = m_7745_(key.m_135782_());
        if (value == null) throw new IllegalStateException("Missing key in registry: " + key);
        return Holder.m_205709_(value);
    }

    /** The tag's contents, if the tag is bound. */
    Optional<HolderSet.Named<T>> m_203431_(TagKey<T> tag);
}
