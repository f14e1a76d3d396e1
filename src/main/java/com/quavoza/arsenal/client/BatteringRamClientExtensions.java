/*
 * Supplies the battering ram's charge pose on the client: getArmPose picks the two-handed BRACED
 * pose while the ram is being used from the main hand with the other hand free, and
 * poseBracedCharge then sets both arms forward at chest height, the other arm reaching across to
 * hold the ram's shaft.
 */
package com.quavoza.arsenal.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Two-handed braced pose for the battering ram's charge. */
public final class BatteringRamClientExtensions implements IClientItemExtensions {

    /** Two-handed, so the renderer gives the other arm no pose of its own. */
    private static final HumanoidModel.ArmPose BRACED =
            HumanoidModel.ArmPose.create("NANONAITORS_BATTERING_RAM_BRACED", true,
                    BatteringRamClientExtensions::poseBracedCharge);

    @Override
    public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        // The braced charge needs the other hand empty, as in AbilityPoseOverride.
        return hand == InteractionHand.MAIN_HAND && entity.m_6117_()
                && entity.m_21211_() == stack && entity.m_21206_().m_41619_() ? BRACED : null;
    }

    /** Both arms forward; the main arm holds the ram's head end, the other the shaft behind it. */
    public static void poseBracedCharge(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) {
        boolean right = arm == HumanoidArm.RIGHT;
        ModelPart main = right ? model.f_102811_ : model.f_102812_;
        ModelPart other = right ? model.f_102812_ : model.f_102811_;
        // A negative yaw turns the right arm inward and a positive one the left arm, so each value
        // flips sign with the main arm.
        main.f_104203_ = -1.1F;
        main.f_104204_ = right ? -0.25F : 0.25F;
        main.f_104205_ = 0.0F;
        other.f_104203_ = -1.2F;
        other.f_104204_ = right ? 0.55F : -0.55F;
        other.f_104205_ = 0.0F;
    }
}
