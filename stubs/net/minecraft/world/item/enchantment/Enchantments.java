// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the vanilla enchantments the mod names, registered under their ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraftforge.registries.ForgeRegistries;

public final class Enchantments {
    public static final Enchantment f_44977_ = register("sharpness", 5);
    public static final Enchantment f_44980_ = register("knockback", 2);

    private static Enchantment register(String id, int maxLevel) {
        // Unlike the game, each gets COMMON rarity, no category and only the main hand.
        Enchantment enchantment = new Enchantment(Enchantment.Rarity.COMMON, null, new EquipmentSlot[] {EquipmentSlot.MAINHAND}) {
            @Override
            public int m_6586_() {
                return maxLevel;
            }
        };
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation(id), enchantment);
        return enchantment;
    }

    private Enchantments() {}
}
