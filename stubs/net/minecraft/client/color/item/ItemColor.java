// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an item's tint per tint index, as ARGB; -1 leaves it untinted.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

@FunctionalInterface
public interface ItemColor {
    int m_92671_(ItemStack stack, int tintIndex);
}
