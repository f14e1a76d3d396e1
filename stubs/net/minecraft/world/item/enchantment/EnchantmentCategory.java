// Stand-in for the host (Minecraft 1.20.1 with Forge 47): which items an enchantment fits (Forge's extensible create).
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.world.item.Item;

public class EnchantmentCategory {
    private final Predicate<Item> fits;

    private EnchantmentCategory(Predicate<Item> fits) {
        this.fits = fits;
    }

    public static EnchantmentCategory create(String name, Predicate<Item> delegate) {
        return new EnchantmentCategory(delegate);
    }

    public boolean m_7454_(Item item) {
        return fits.test(item);
    }
}
