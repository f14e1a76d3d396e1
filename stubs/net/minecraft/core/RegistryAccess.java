// Stand-in for the host (Minecraft 1.20.1 with Forge 47): access to the registries of a world.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.ForgeRegistries;

public interface RegistryAccess {
    RegistryAccess f_243945_ = new RegistryAccess() {};

    /** The registry under the key: the one Forge registry of that key. */
    @SuppressWarnings("unchecked")
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return ForgeRegistries.of((ResourceKey<Registry<E>>) key);
    }
}
