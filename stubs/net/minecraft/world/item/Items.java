// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the vanilla items the mod names, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item f_41913_ = register("iron_block", new Item(new Item.Properties()));
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties()));
    public static final Item f_42433_ = register("golden_axe", new AxeItem(Tiers.GOLD, 6.0F, -3.0F, new Item.Properties()));
    /**
     * Plain here; Minecraft's bread is food.
     */
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties()));
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1)));
    /**
     * Plain items here, so the golden armor carries no armor modifiers; Minecraft makes these
     * armor items.
     */
    public static final Item f_42476_ = register("golden_helmet", new Item(new Item.Properties().m_41503_(77)));
    public static final Item f_42477_ = register("golden_chestplate", new Item(new Item.Properties().m_41503_(112)));
    public static final Item f_42478_ = register("golden_leggings", new Item(new Item.Properties().m_41503_(105)));
    public static final Item f_42479_ = register("golden_boots", new Item(new Item.Properties().m_41503_(91)));
    public static final Item f_42000_ = register("torch", new Item(new Item.Properties()));
    public static final Item f_42740_ = register("shield", new ShieldItem(new Item.Properties().m_41503_(336)));
    public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties().m_41503_(384)));
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties()));

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }

    private Items() {}
}
