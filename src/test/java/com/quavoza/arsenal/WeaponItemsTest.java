/*
 * Checks the generated weapon items after one shared boot: their main-hand attribute values under
 * config multipliers, repair ingredients that follow item tags, names and durability taken from
 * the tier, the offhand shield guard and the contents of the creative tab. held reads one modifier
 * and adds a base that the test supplies.
 */
package com.quavoza.arsenal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.registry.ModItems;
import com.quavoza.arsenal.registry.ModTabs;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class WeaponItemsTest {
    @BeforeAll
    static void boot() {
        TestMod.boot();
    }

    /** The player's base value plus the stack's main-hand modifier, as the game sums them. */
    private static double held(ItemStack stack, Attribute attribute, double base) {
        // Only the first modifier found for the attribute is read, so each stack is assumed to
        // carry one modifier per attribute.
        return base + stack.m_41638_(EquipmentSlot.MAINHAND).get(attribute).iterator().next().m_22218_();
    }

    @Test
    void multipliersScaleTheWholeValueWhenModifiersAreRead() {
        ItemStack staff = new ItemStack(ModItems.get(WeaponKind.BLADE_STAFF, WeaponTier.IRON).get());
        ItemStack flail = new ItemStack(ModItems.get(WeaponKind.FLAIL, WeaponTier.IRON).get());
        // An iron blade staff gives 6: the base of 1 plus a modifier of 5.
        assertEquals(6.0, held(staff, Attributes.f_22281_, 1.0));
        double speed = held(staff, Attributes.f_22283_, 4.0);
        try {
            ArsenalConfig.DAMAGE.get("blade_staff").set(1.5);
            ArsenalConfig.SPEED.get("blade_staff").set(0.5);
            // A 1.5 multiplier scales the whole 6 to 9. Scaling only the modifier would give 1 +
            // 7.5 = 8.5 instead.
            assertEquals(9.0, held(staff, Attributes.f_22281_, 1.0), 1e-6);
            assertEquals(speed * 0.5, held(staff, Attributes.f_22283_, 4.0), 1e-6);
            // The blade_staff key leaves the flail alone at 5.
            assertEquals(5.0, held(flail, Attributes.f_22281_, 1.0));
        } finally {
            // Values are reset to 1.0 rather than to saved values, so this assumes 1.0 is the
            // default. The check after the block confirms the staff is back at 6.
            ArsenalConfig.DAMAGE.get("blade_staff").set(1.0);
            ArsenalConfig.SPEED.get("blade_staff").set(1.0);
        }
        assertEquals(6.0, held(staff, Attributes.f_22281_, 1.0));
    }

    @Test
    void tagMaterialsRepairWithTheTagsItems() {
        var items = ForgeRegistries.of(Registries.f_256913_);
        Ingredient silver = ((TieredItem) ModItems.get(WeaponKind.FLAIL, WeaponTier.SILVER).get()).m_43314_().m_6282_();
        assertFalse(silver.test(new ItemStack(Items.f_42416_)));
        // Binding forge:ingots/silver to the item after the ingredient was taken makes the test
        // pass, so the ingredient reads the tag when it is tested, not when it is built.
        items.m_203652_(Map.of(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation("forge", "ingots/silver")),
                List.of(Holder.m_205709_(Items.f_42416_))));
        try {
            assertTrue(silver.test(new ItemStack(Items.f_42416_)));
        } finally {
            // An empty map unbinds the tag again, so later tests see the item outside it.
            items.m_203652_(Map.of());
        }
    }

    @Test
    void weaponsAreNamedAfterTheirTierAndShieldsGuardTheOffhand() {
        ItemStack scimitar = new ItemStack(ModItems.get(WeaponKind.SCIMITAR, WeaponTier.DIAMOND).get());
        assertEquals("Diamond Scimitar", scimitar.m_41786_().getString());
        // The stack's m_41776_ must equal the DIAMOND material's m_6609_ exactly.
        assertEquals(WeaponTier.DIAMOND.material.m_6609_(), scimitar.m_41776_());

        Player player = new Player(new Level(false), BlockPos.f_121853_, 0, new GameProfile(UUID.randomUUID(), "Guard"));
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(ModItems.TARTSY_SHIELD.get()));
        // Only the offhand is filled here. The guard is true for TARTSY_SHIELD and false for a
        // plain item in the same slot.
        assertTrue(ArsenalWeaponItem.offhandGuard(player));
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42416_));
        assertFalse(ArsenalWeaponItem.offhandGuard(player));
    }

    @Test
    void theTabListsObtainableWeaponsButNotLinkedClaws() {
        var listed = ModTabs.ARSENAL.get().m_260957_().stream().map(ItemStack::m_41720_).toList();
        assertTrue(listed.contains(ModItems.get(WeaponKind.CLAWS, WeaponTier.IRON).get()));
        assertTrue(listed.contains(ModItems.SUN_WAR.get()));
        // Linked claws and dragonbone claws must stay out of the tab, while iron claws and SUN_WAR
        // are listed.
        assertFalse(listed.contains(ModItems.get(WeaponKind.LINKED_CLAWS, WeaponTier.IRON).get()));
        assertFalse(listed.contains(ModItems.get(WeaponKind.CLAWS, WeaponTier.DRAGONBONE).get()));
    }
}
