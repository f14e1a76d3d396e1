/*
 * Supplies the morning star's arm poses on the client: getArmPose picks the RAISED pose while the
 * star is being used (charged) from the main hand. poseRaised lifts the arm high over the
 * shoulder for the charge, and poseHorizontal holds it out across the body at the end of the
 * horizontal swing that follows the release.
 */
package com.quavoza.arsenal.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Arm poses for the morning star's charge and swing. */
public final class MorningStarClientExtensions implements IClientItemExtensions {

    private static final HumanoidModel.ArmPose RAISED =
            HumanoidModel.ArmPose.create("NANONAITORS_MORNING_STAR_RAISED", false,
                    MorningStarClientExtensions::poseRaised);

    @Override
    public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        // As for the blade staff, only this exact stack in use from the main hand counts.
        return hand == InteractionHand.MAIN_HAND && entity.m_6117_()
                && entity.m_21211_() == stack ? RAISED : null;
    }

    /** The charge: the arm high above the shoulder, tipped back and out. */
    public static void poseRaised(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) {
        ModelPart active = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        // Yaw and roll flip sign between the arms, so the pose mirrors across the body.
        active.f_104203_ = -2.8F;
        active.f_104204_ = arm == HumanoidArm.RIGHT ? -0.2F : 0.2F;
        active.f_104205_ = arm == HumanoidArm.RIGHT ? 0.15F : -0.15F;
    }

    /** The end of the horizontal swing: the arm level, swept inward across the chest. */
    public static void poseHorizontal(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) {
        ModelPart active = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        active.f_104203_ = -1.5F;
        active.f_104204_ = arm == HumanoidArm.RIGHT ? -0.7F : 0.7F;
        active.f_104205_ = 0.0F;
    }
}
