// Stand-in for the host (Minecraft 1.20.1 with Forge 47): reads the enchantments a stack carries.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class EnchantmentHelper {
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        return stack.getEnchantmentLevel(enchantment);
    }

    /** Each registered enchantment on the stack with its level. */
    public static Map<Enchantment, Integer> m_44831_(ItemStack stack) {
        Map<Enchantment, Integer> levels = new LinkedHashMap<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return levels;
        // Reads an id-to-level compound, while the game keeps a list of id and lvl entries, and
        // StoredEnchantments on books.
        CompoundTag stored = tag.m_128469_("Enchantments");
        for (String id : stored.m_128431_()) {
            Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(id));
            if (enchantment != null) levels.put(enchantment, stored.m_128451_(id));
        }
        return levels;
    }

    private EnchantmentHelper() {}
}
