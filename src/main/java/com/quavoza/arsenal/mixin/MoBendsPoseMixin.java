/*
 * Hands the BipedMutator instance itself to MoBendsCompat.adopt once adoptExternalArmPose has run.
 */
package com.quavoza.arsenal.mixin;

import com.quavoza.arsenal.client.MoBendsCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hands the BipedMutator to MoBendsCompat after it adopts an external arm
 * pose, so Arsenal weapon poses apply. Optional: every injection point is
 * `require = 0`.
 */
@Pseudo
@Mixin(targets = "goblinbob.mobends.standard.mutators.BipedMutator", remap = false)
public abstract class MoBendsPoseMixin {

    /**
     * TAIL puts the call after everything adoptExternalArmPose does, so MoBendsCompat sees the
     * pose the mutator has just adopted rather than the earlier one.
     */
    @Inject(method = "adoptExternalArmPose", at = @At("TAIL"), require = 0, remap = false)
    private void arsenal$adoptWeaponPose(CallbackInfo ci) {
        MoBendsCompat.adopt(this);
    }
}
