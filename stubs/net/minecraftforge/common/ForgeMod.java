// Stand-in for the host (Minecraft 1.20.1 with Forge 47): Forge's own registered entries: the reach attribute.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    private static final ForgeRegistry<Attribute> ATTRIBUTES =
            ForgeRegistries.of(ResourceKey.m_135788_(new ResourceLocation("attribute")));

    /** How far a player reaches entities: 3 blocks. */
    public static final RegistryObject<Attribute> ENTITY_REACH =
            RegistryObject.create(new ResourceLocation("forge", "entity_reach"), ATTRIBUTES);

    static {
        ATTRIBUTES.register(ENTITY_REACH.getId(), new Attribute("forge.entity_reach", 3.0));
    }

    private ForgeMod() {}
}
