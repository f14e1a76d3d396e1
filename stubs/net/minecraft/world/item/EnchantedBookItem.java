// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the enchanted book; its enchantments live in the tag under "StoredEnchantments", keyed by enchantment id.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantedBookItem extends Item {
    public EnchantedBookItem(Item.Properties properties) {
        super(properties);
    }

    public static ItemStack m_41161_(EnchantmentInstance instance) {
        ItemStack book = new ItemStack(Items.f_42690_);
        CompoundTag stored = new CompoundTag();
        stored.m_128405_(String.valueOf(ForgeRegistries.ENCHANTMENTS.getKey(instance.f_44947_)), instance.f_44948_);
        book.m_41784_().m_128365_("StoredEnchantments", stored);
        return book;
    }
}
