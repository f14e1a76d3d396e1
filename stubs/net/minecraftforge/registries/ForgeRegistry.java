// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a registry: id <-> object in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();
    private final Map<TagKey<V>, HolderSet.Named<V>> tags = new LinkedHashMap<>();

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public synchronized void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        byId.put(id, value);
        ids.put(value, id);
    }

    @Override
    public V getValue(ResourceLocation id) {
        // A missing id gives null here for every registry, whereas Forge's defaulted registries,
        // items among them, return their default entry.
        return byId.get(id);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return ids.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return byId.containsKey(id);
    }

    public Collection<V> getValues() {
        return byId.values();
    }

    @Override
    public ResourceLocation m_7981_(V value) {
        return getKey(value);
    }

    @Override
    public V m_7745_(ResourceLocation id) {
        return getValue(id);
    }

    @Override
    public Optional<HolderSet.Named<V>> m_203431_(TagKey<V> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    /** Binds the tags, replacing those bound before (the loader does this when data loads). */
    public synchronized void m_203652_(Map<TagKey<V>, List<Holder<V>>> newTags) {
        tags.clear();
        newTags.forEach((tag, values) -> tags.put(tag, new HolderSet.Named<>(values)));
    }

    @Override
    public Iterator<V> iterator() {
        return byId.values().iterator();
    }
}
