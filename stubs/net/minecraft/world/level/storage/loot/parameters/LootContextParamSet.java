// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the kind of loot roll (chest, block, entity...).
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
