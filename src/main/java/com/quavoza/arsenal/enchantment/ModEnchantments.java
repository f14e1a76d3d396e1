/*
 * Arsenal's own enchantments, one per key of ArsenalConfig.ENCHANTMENTS: Long Chain and Rotation
 * Force for the ball and chain and the flail, Luna for the morning star's smash. Each goes only on
 * its weapons (an enchantment category of its own). enabled reads the master switch
 * enchantments.enabled and the enchantment's own switch as the server sent them (SyncedConfig),
 * so a client agrees with its server; a disabled enchantment is not offered by tables or traders,
 * recipe viewers hide its books, and level reads it as 0. Long Chain and Rotation Force go as high
 * as their configured highest level, and higher levels from elsewhere act as that one.
 */
package com.quavoza.arsenal.enchantment;

import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.config.SyncedConfig;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;

import java.util.List;
import java.util.function.IntSupplier;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The enchantment register and the switches that turn its entries on or off. */
public final class ModEnchantments {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "nanonaitors_arsenal");

    /** Longer reach for the spun and thrown ball and the flail. */
    public static final RegistryObject<Enchantment> LONG_CHAIN = register("long_chain",
            () -> SyncedConfig.get("longChainMax", ArsenalConfig.LONG_CHAIN_MAX_LEVEL),
            WeaponKind.BALL_AND_CHAIN, WeaponKind.FLAIL);
    /** Faster turns of the spinning ball and flail. */
    public static final RegistryObject<Enchantment> ROTATION_FORCE = register("rotation_force",
            () -> SyncedConfig.get("rotationForceMax", ArsenalConfig.ROTATION_FORCE_MAX_LEVEL),
            WeaponKind.BALL_AND_CHAIN, WeaponKind.FLAIL);
    /** Changes the morning star's smash (CombatEvents.smashImpact takes its level). */
    public static final RegistryObject<Enchantment> LUNA = register("luna", () -> 1, WeaponKind.MORNING_STAR);

    /** Whether the enchantment with this registry path is on; ids without a switch follow the master switch. */
    public static boolean enabled(String id) {
        ForgeConfigSpec.BooleanValue own = ArsenalConfig.ENCHANTMENTS.get(id);
        return SyncedConfig.get("enchantments", ArsenalConfig.ENABLE_CUSTOM_ENCHANTMENTS)
                && (own == null || SyncedConfig.get("enchantment." + id, own));
    }

    /** The level that counts on the stack: 0 when disabled, at most the enchantment's highest level. */
    public static int level(ItemStack stack, RegistryObject<Enchantment> enchantment) {
        if (!enchantment.isPresent() || !enabled(enchantment.getId().m_135815_())) {
            return 0;
        }
        Enchantment ench = enchantment.get();
        return Math.min(EnchantmentHelper.m_44843_(ench, stack), ench.m_6586_());
    }

    private static RegistryObject<Enchantment> register(String id, IntSupplier maxLevel, WeaponKind... kinds) {
        List<WeaponKind> fits = List.of(kinds);
        EnchantmentCategory category = EnchantmentCategory.create("nanonaitors_arsenal_" + id,
                item -> item instanceof ArsenalWeaponItem weapon && fits.contains(weapon.kind()));
        return ENCHANTMENTS.register(id, () -> new ArsenalEnchantment(id, maxLevel, category));
    }

    /** One of the mod's enchantments; discoverable and tradeable only while enabled. */
    private static final class ArsenalEnchantment extends Enchantment {
        private final String id;
        private final IntSupplier maxLevel;

        ArsenalEnchantment(String id, IntSupplier maxLevel, EnchantmentCategory category) {
            super(Enchantment.Rarity.RARE, category, new EquipmentSlot[] {EquipmentSlot.MAINHAND});
            this.id = id;
            this.maxLevel = maxLevel;
        }

        @Override
        public int m_6586_() {
            return maxLevel.getAsInt();
        }

        @Override
        public boolean m_6592_() {
            return enabled(id);
        }

        @Override
        public boolean m_6594_() {
            return enabled(id);
        }
    }

    private ModEnchantments() {}
}
