/*
 * Runs AbilityPoseOverride around the humanoid model's setupAnim (m_6973_): prepare at HEAD, so
 * the swing timing is in place before vanilla poses the limbs, and apply at TAIL, so the weapon
 * pose overwrites vanilla's arm angles. The target is named by its SRG name, which is the name
 * the game runs under, so nothing is remapped.
 */
package com.quavoza.arsenal.mixin;

import com.quavoza.arsenal.client.AbilityPoseOverride;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Weapon ability poses on every humanoid model. */
@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin {

    @Inject(method = "m_6973_(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("HEAD"), remap = false)
    private void arsenal$prepare(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                 float netHeadYaw, float headPitch, CallbackInfo ci) {
        AbilityPoseOverride.prepare((HumanoidModel<?>) (Object) this, entity, ageInTicks);
    }

    @Inject(method = "m_6973_(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V", at = @At("TAIL"), remap = false)
    private void arsenal$apply(LivingEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                               float netHeadYaw, float headPitch, CallbackInfo ci) {
        AbilityPoseOverride.apply((HumanoidModel<?>) (Object) this, entity, ageInTicks);
    }
}
