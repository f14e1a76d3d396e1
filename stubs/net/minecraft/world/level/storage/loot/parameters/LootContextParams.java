// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the loot roll values the mod names.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public final class LootContextParams {
    public static final LootContextParam<Vec3> f_81460_ = new LootContextParam<>(new ResourceLocation("origin"));

    private LootContextParams() {}
}
