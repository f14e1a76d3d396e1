// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the keys of the vanilla damage types the mod names, each registered with its type.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class DamageTypes {
    public static final ResourceKey<DamageType> f_268530_ = register("indirect_magic");

    private static ResourceKey<DamageType> register(String id) {
        ForgeRegistries.of(Registries.f_268580_).register(new ResourceLocation(id), new DamageType(id));
        return ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id));
    }

    private DamageTypes() {}
}
