/*
 * Opens LivingEntity's attack-strength ticker (f_20922_), the ticks since the last swing that
 * vanilla's attack strength is read from, so a caller can set it: a full ticker makes the next
 * swing a full-strength one.
 */
package com.quavoza.arsenal.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Setter for a living entity's attack-strength ticker. */
@Mixin(LivingEntity.class)
public interface LivingDamageAccessor {

    @Accessor(value = "f_20922_", remap = false)
    void arsenal$setAttackStrengthTicker(int ticks);
}
