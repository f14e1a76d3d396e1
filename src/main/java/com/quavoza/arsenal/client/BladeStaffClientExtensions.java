/*
 * Supplies a custom arm pose for the blade staff on the client: getArmPose picks the SPIN pose
 * only while the staff is being used from the main hand, and the pose callback then sets fixed
 * angles on the arm on that side.
 */
package com.quavoza.arsenal.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Custom arm pose for the blade staff while it is being used in the main hand. */
public final class BladeStaffClientExtensions implements IClientItemExtensions {

    /**
     * Created once when the class loads. The boolean argument is false, and the pose function is
     * passed as a method reference.
     */
    private static final HumanoidModel.ArmPose SPIN =
            HumanoidModel.ArmPose.create("NANONAITORS_BLADE_STAFF_SPIN", false,
                    BladeStaffClientExtensions::pose);

    @Override
    public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        // The stack is compared by reference, so an equal copy of the staff does not count.
        // Returning null leaves the arm pose to the default handling.
        return hand == InteractionHand.MAIN_HAND && entity.m_6117_()
                && entity.m_21211_() == stack ? SPIN : null;
    }

    /** The spin hold: a fixed raised arm, mirrored per side. */
    public static void pose(HumanoidModel<? extends LivingEntity> model, LivingEntity entity, HumanoidArm arm) {
        ModelPart active = arm == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        // The first angle is the same for both arms. The other two flip sign between the right and
        // left arm, so the pose mirrors across the body.
        active.f_104203_ = -1.15F;
        active.f_104204_ = arm == HumanoidArm.RIGHT ? -0.25F : 0.25F;
        active.f_104205_ = arm == HumanoidArm.RIGHT ? 0.08F : -0.08F;
    }
}
