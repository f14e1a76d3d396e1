/*
 * Supplies the dual scimitar guard pose on the client: getArmPose picks the two-handed CROSSED
 * pose while a scimitar is used from the main hand with a second scimitar in the other hand, and
 * poseCrossed then raises both arms so the blades cross in front of the face.
 */
package com.quavoza.arsenal.client;

import com.quavoza.arsenal.combat.ParityRules;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/** Crossed-blades guard for dual scimitars. */
public final class ScimitarClientExtensions implements IClientItemExtensions {

    private static final HumanoidModel.ArmPose CROSSED =
            HumanoidModel.ArmPose.create("NANONAITORS_SCIMITAR_CROSSED", true,
                    ScimitarClientExtensions::poseCrossed);

    @Override
    public HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        // The same test as AbilityPoseOverride: in use, a scimitar in the other hand, and players
        // for whom ParityRules.disabled holds are left alone.
        return hand == InteractionHand.MAIN_HAND && entity.m_6117_()
                && !(entity instanceof Player p && ParityRules.disabled(p))
                && entity.m_21206_().m_41720_() instanceof ArsenalWeaponItem off
                && off.kind() == WeaponKind.SCIMITAR ? CROSSED : null;
    }

    /** Both arms raised and turned inward, so the two blades cross before the face. */
    public static void poseCrossed(HumanoidModel<?> model, LivingEntity entity, HumanoidArm arm) {
        boolean right = arm == HumanoidArm.RIGHT;
        ModelPart main = right ? model.f_102811_ : model.f_102812_;
        ModelPart other = right ? model.f_102812_ : model.f_102811_;
        main.f_104203_ = -1.7F;
        main.f_104204_ = right ? -0.75F : 0.75F;
        main.f_104205_ = right ? 0.2F : -0.2F;
        other.f_104203_ = -1.55F;
        other.f_104204_ = right ? 0.75F : -0.75F;
        other.f_104205_ = right ? -0.2F : 0.2F;
    }
}
