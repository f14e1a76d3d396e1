/*
 * Carries an Arsenal weapon's tag and damage over when the dragonforge's smeltItem turns it into
 * another Arsenal weapon. A HEAD injection stores the index-0 input in a field. A RETURN injection
 * on the same call reads that field and clears it, then passes it with the index-2 output to
 * ModRecipes.carryOver, so the two injections work as a pair.
 */
package com.quavoza.arsenal.mixin;

import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.registry.ModRecipes;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * When IceAndFire's dragonforge smelts an Arsenal weapon into another Arsenal
 * weapon, the old stack's tag and proportional damage are carried over to the
 * output. Optional: every injection point is `require = 0`.
 */
@Pseudo
@Mixin(targets = "com.github.alexthe666.iceandfire.entity.tile.TileEntityDragonforge", remap = false)
public abstract class DragonforgeCarryOverMixin {

    /**
     * Lives only from HEAD to RETURN of one smeltItem call, and RETURN resets it so a later call
     * never sees it.
     */
    @Unique
    private ItemStack arsenal$input = ItemStack.f_41583_;

    @Inject(method = "smeltItem", at = @At("HEAD"), require = 0, remap = false)
    private void arsenal$rememberInput(CallbackInfo ci) {
        if (this instanceof Container forge) {
            ItemStack input = forge.m_8020_(0);
            // Stored only if index 2 passes m_41619_ at HEAD, so an output already sitting there
            // is never taken as this call's product.
            arsenal$input = input.m_41720_() instanceof ArsenalWeaponItem && forge.m_8020_(2).m_41619_()
                    ? input.m_41777_() : ItemStack.f_41583_;
        }
    }

    @Inject(method = "smeltItem", at = @At("RETURN"), require = 0, remap = false)
    private void arsenal$carryOver(CallbackInfo ci) {
        ItemStack old = arsenal$input;
        arsenal$input = ItemStack.f_41583_;
        if (old.m_41619_()) return;
        ItemStack output = ((Container) this).m_8020_(2);
        if (output.m_41720_() instanceof ArsenalWeaponItem && output.m_41613_() == 1) {
            ModRecipes.carryOver(old, output);
        }
    }
}
