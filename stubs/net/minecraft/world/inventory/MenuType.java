// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the type of a menu.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
