// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a sword of a tool material.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, properties);
    }
}
