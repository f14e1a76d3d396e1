/*
 * Poses a humanoid model for weapon abilities while it renders. prepare hands players to
 * WeaponPoses.prepareSwing. apply either leaves players entirely to WeaponPoses when it is
 * enabled, or picks a fixed pose from the kind of the entity's ArsenalWeaponItem. Whenever a pose
 * is applied, copyLayers copies five base parts onto the paired parts of a PlayerModel so the two
 * stay aligned.
 */
package com.quavoza.arsenal.client;

import com.quavoza.arsenal.client.pose.WeaponPoses;
import com.quavoza.arsenal.combat.ParityRules;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public final class AbilityPoseOverride {

    public static void prepare(HumanoidModel<?> model, LivingEntity entity, float ageInTicks) {
        if (entity instanceof Player player) {
            WeaponPoses.prepareSwing(model, player, ageInTicks);
        }
    }

    public static void apply(HumanoidModel<?> model, LivingEntity entity, float ageInTicks) {
        // When WeaponPoses is enabled, players never reach the kind switch. The early return holds
        // even when applyTo posed nothing, and in that case no copy happens.
        if (entity instanceof Player player && WeaponPoses.enabled()) {
            if (WeaponPoses.applyTo(model, player, ageInTicks)) copyLayers(model);
            return;
        }
        if (entity.m_21205_().m_41720_() instanceof ArsenalWeaponItem weapon) {
            // For the local player, state comes from ClientControls input. For other entities,
            // using is true only when m_6117_ holds and m_21211_ is the very same stack object as
            // m_21205_, because == compares identity.
            boolean local = entity == Minecraft.m_91087_().f_91074_;
            boolean using = entity.m_6117_()
                    && entity.m_21211_() == entity.m_21205_();
            boolean posed = false;
            HumanoidArm arm = entity.m_5737_();

            switch (weapon.kind()) {
                case MORNING_STAR -> {
                    // The raised charge pose takes precedence over the horizontal swing. The swing
                    // is checked only for the local player and is timed by m_46467_.
                    boolean charging = local ? ClientControls.morningStarCharging() : using;
                    if (charging) {
                        MorningStarClientExtensions.poseRaised(model, entity, arm);
                        posed = true;
                    } else if (local && ClientControls.morningStarSwing(entity.m_9236_().m_46467_())) {
                        MorningStarClientExtensions.poseHorizontal(model, entity, arm);
                        posed = true;
                    }
                }
                case BATTERING_RAM -> {
                    boolean active = local ? ClientControls.ramActive() : using;
                    // The braced charge needs m_21206_ to be empty as well as the ram being
                    // active.
                    if (active && entity.m_21206_().m_41619_()) {
                        BatteringRamClientExtensions.poseBracedCharge(model, entity, arm);
                        posed = true;
                    }
                }
                case SCIMITAR -> {
                    // Needs m_6117_ alone rather than the stricter using check, and needs a
                    // SCIMITAR-kind weapon in m_21206_. Players for whom ParityRules.disabled is
                    // true are skipped, while non-players bypass that check.
                    if (!(entity instanceof Player p && ParityRules.disabled(p))
                            && entity.m_6117_()
                            && entity.m_21206_().m_41720_()
                                    instanceof ArsenalWeaponItem off
                            && off.kind() == WeaponKind.SCIMITAR) {
                        ScimitarClientExtensions.poseCrossed(model, entity, arm);
                        posed = true;
                    }
                }
                case BLADE_STAFF -> {
                    // Driven by AbilityVisualState rather than by input or use state, so local and
                    // remote entities are treated alike.
                    if (AbilityVisualState.staffReflecting(entity)) {
                        BladeStaffClientExtensions.pose(model, entity, arm);
                        posed = true;
                    }
                }
                default -> {}
            }
            // Copying only when a pose was applied leaves the layers untouched for idle weapons.
            if (posed) copyLayers(model);
        }
    }

    /**
     * Only a PlayerModel has the paired parts, so a plain HumanoidModel is left as is.
     */
    private static void copyLayers(HumanoidModel<?> model) {
        if (model instanceof PlayerModel<?> playerModel) {
            playerModel.f_103375_.m_104315_(model.f_102811_);
            playerModel.f_103374_.m_104315_(model.f_102812_);
            playerModel.f_103377_.m_104315_(model.f_102813_);
            playerModel.f_103376_.m_104315_(model.f_102814_);
            playerModel.f_103378_.m_104315_(model.f_102810_);
        }
    }
}
