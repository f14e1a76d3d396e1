// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a player's carried items.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public boolean m_36054_(ItemStack stack) {
        return true;
    }
}
