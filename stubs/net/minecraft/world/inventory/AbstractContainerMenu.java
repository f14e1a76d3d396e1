// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a menu: its type and window id.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    protected AbstractContainerMenu(MenuType<?> type, int id) {
    }

    public abstract ItemStack m_7648_(Player player, int slot);

    public abstract boolean m_6875_(Player player);
}
