// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an axe of a tool material.
package net.minecraft.world.item;

public class AxeItem extends TieredItem {
    public AxeItem(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
    }
}
