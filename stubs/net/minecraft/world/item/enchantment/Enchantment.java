// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an enchantment type: levels, where it turns up.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Enchantment {
    public enum Rarity { COMMON, RARE }

    public final EnchantmentCategory f_44672_;

    protected Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.f_44672_ = category;
    }

    /** Whether it can go on the stack (an anvil asks this); Forge hands the question to the item. */
    public boolean m_6081_(ItemStack stack) {
        return stack.m_41720_().canApplyAtEnchantingTable(stack, this);
    }

    public int m_44702_() {
        return 1;
    }

    public int m_6586_() {
        return 1;
    }

    public boolean m_6592_() {
        return true;
    }

    public boolean m_6594_() {
        return true;
    }

    /** The tooltip line: the translated name, then the level unless the enchantment has only one. */
    public Component m_44700_(int level) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(this);
        MutableComponent name = Component.m_237115_(id == null ? "enchantment" : "enchantment." + id.m_135827_() + "." + id.m_135815_());
        return level == 1 && m_6586_() == 1 ? name : name.m_7220_(Component.m_237113_(" " + level));
    }
}
