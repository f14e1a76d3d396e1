// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a player's carried items.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public boolean m_36054_(ItemStack stack) {
        return items.add(stack);
    }
}
