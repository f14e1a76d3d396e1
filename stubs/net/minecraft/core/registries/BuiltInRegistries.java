// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the game's registries, shared with Forge's registries of the same key.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

public final class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = ForgeRegistries.of(Registries.f_256913_);
    public static final Registry<EntityType<?>> f_256780_ = ForgeRegistries.of(Registries.f_256939_);

    private BuiltInRegistries() {}
}
