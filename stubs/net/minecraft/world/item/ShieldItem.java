// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a shield item.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Item.Properties properties) {
        super(properties);
    }
}
