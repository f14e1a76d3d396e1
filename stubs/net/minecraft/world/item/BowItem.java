// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a bow: drawn as long as the button is held.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 72000;
    }
}
