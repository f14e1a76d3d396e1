/*
 * Poses a player's arms for Arsenal weapons in third person while the weaponPoses option is on.
 * prepareSwing runs before the model animates: with attackSpeedSwings on it replaces the vanilla
 * swing progress with AttackTiming's phase, so a swing lasts the weapon's attack cooldown. applyTo
 * runs after the model animated and sets the arm angles for the held kind. Angles are written for
 * a right-handed player and mirrored (yaw and roll negated) for a left-handed one. Two-handed
 * holds place the main arm and let GripMath find where the other hand grips the piece; with the
 * other hand busy a two-handed weapon gets its one-handed variant. The trails give the path of the
 * blade tips over the latest part of a swing, as offsets from the player's feet, newest first.
 */
package com.quavoza.arsenal.client.pose;

import com.quavoza.arsenal.client.AbilityVisualState;
import com.quavoza.arsenal.client.BatteringRamClientExtensions;
import com.quavoza.arsenal.client.BladeStaffClientExtensions;
import com.quavoza.arsenal.client.ClientControls;
import com.quavoza.arsenal.client.MorningStarClientExtensions;
import com.quavoza.arsenal.client.ScimitarClientExtensions;
import com.quavoza.arsenal.client.WeaponVisualState;
import com.quavoza.arsenal.combat.ParityRules;
import com.quavoza.arsenal.config.ArsenalClientConfig;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Third-person arm poses and swing trails for Arsenal weapons. */
public final class WeaponPoses {
    // Where the held piece sits in the right arm's own space (hand about 9 below the shoulder)
    // and the way its shaft runs: the ram backwards along the forearm, the staff across the body.
    private static final double[] HAND = { -1.0, 9.0, -1.0 };
    private static final double[] RAM_AXIS = { 0.0, 0.0, 1.0 };
    private static final double[] STAFF_AXIS = { 1.0, 0.0, 0.0 };
    /** Points per trail, and the share of the swing between two points. */
    private static final int TRAIL_POINTS = 8;
    private static final float TRAIL_STEP = 0.05F;

    /** The weaponPoses option. */
    public static boolean enabled() {
        return ArsenalClientConfig.get(ArsenalClientConfig.WEAPON_POSES);
    }

    /** Before the model animates: time the vanilla swing by the weapon's attack cooldown. */
    public static void prepareSwing(HumanoidModel<?> model, Player player, float ageInTicks) {
        if (ArsenalClientConfig.get(ArsenalClientConfig.ATTACK_SPEED_SWINGS) && kind(player.m_21205_()) != null) {
            // Outside a swing the phase is -1, which leaves the arm at rest.
            model.f_102608_ = Math.max(0.0F, AttackTiming.phase(player, partial()));
        }
    }

    /** After the model animated: the weapon pose; false when the arms were left as they were. */
    public static boolean applyTo(HumanoidModel<?> model, Player player, float ageInTicks) {
        WeaponKind kind = held(player);
        if (kind == null) return false;
        float partial = partial();
        HumanoidArm side = player.m_5737_();
        boolean right = side == HumanoidArm.RIGHT;
        float s = right ? 1.0F : -1.0F;
        ModelPart arm = right ? model.f_102811_ : model.f_102812_;
        ModelPart other = right ? model.f_102812_ : model.f_102811_;
        boolean free = player.m_21206_().m_41619_();
        // The local player follows its own controls, others their item use, as in
        // AbilityPoseOverride.
        boolean local = player == Minecraft.m_91087_().f_91074_;
        boolean using = player.m_6117_() && player.m_21211_() == player.m_21205_();
        float swing = AttackTiming.phase(player, partial, InteractionHand.MAIN_HAND);
        float thrust = thrust(swing);
        switch (kind) {
            case BALL_AND_CHAIN -> {
                double thrown = WeaponVisualState.ballThrowProgress(player, partial);
                double spin = WeaponVisualState.ballSpinAngle(player, partial);
                if (thrown >= 0.0) {
                    // The throw brings the raised arm down to point after the ball.
                    set(arm, (float) (-2.6 + 1.2 * Math.min(1.0, thrown * 3.0)), 0.0F, 0.0F, s);
                } else if (!Double.isNaN(spin)) {
                    // Overhead, the hand circling with the ball.
                    set(arm, (float) (-2.9 + 0.25 * Math.cos(spin)), 0.0F, (float) (0.25 * Math.sin(spin)), s);
                } else {
                    return false;
                }
            }
            case FLAIL -> {
                double angle = WeaponVisualState.flailAngle(player, partial);
                if (Double.isNaN(angle)) return false;
                set(arm, (float) (-1.9 + 0.35 * Math.cos(angle)), 0.0F, (float) (0.35 * Math.sin(angle)), s);
            }
            case BATTERING_RAM -> {
                if (free && ramCharging(player)) {
                    BatteringRamClientExtensions.poseBracedCharge(model, player, side);
                    return true;
                }
                // Carried at the hip; a swing thrusts it forward.
                set(arm, -0.35F - 0.9F * thrust, -0.1F, 0.0F, s);
                if (free) grip(arm, other, s, RAM_AXIS, 0.0, 14.0);
            }
            case BLADE_STAFF -> {
                boolean reflecting = AbilityVisualState.staffReflecting(player);
                if (holdsStaffCrosswise(player)) {
                    float[] main = { -0.9F, -0.3F, 0.0F };
                    // Paddling: the staff rocks about the forearm, the other hand following it.
                    if (reflecting) main = GripMath.roll(main, 0.7F * Mth.m_14031_(ageInTicks * 0.6F));
                    set(arm, main[0], main[1], main[2], s);
                    grip(arm, other, s, STAFF_AXIS, 2.0, 16.0);
                } else if (reflecting) {
                    // One-handed: the raised spin, bobbing.
                    BladeStaffClientExtensions.pose(model, player, side);
                    arm.f_104203_ += 0.2F * Mth.m_14031_(ageInTicks * 0.8F);
                } else {
                    return false;
                }
            }
            case MORNING_STAR -> {
                if (local ? ClientControls.morningStarCharging() : using) {
                    MorningStarClientExtensions.poseRaised(model, player, side);
                } else if (local && ClientControls.morningStarSwing(player.m_9236_().m_46467_())) {
                    MorningStarClientExtensions.poseHorizontal(model, player, side);
                } else {
                    return false;
                }
            }
            case SCIMITAR -> {
                boolean dual = kind(player.m_21206_()) == WeaponKind.SCIMITAR;
                if (!dual || ParityRules.disabled(player)) return false;
                if (swing >= 0 && AttackTiming.fromGuard(player)) {
                    // The bash out of the guard: both blades driven forward together.
                    set(arm, -0.6F - thrust, -0.3F * thrust, 0.0F, s);
                    set(other, -0.6F - thrust, 0.3F * thrust, 0.0F, s);
                } else if (player.m_6117_()) {
                    ScimitarClientExtensions.poseCrossed(model, player, side);
                } else {
                    return false;
                }
            }
            case CLAWS, LINKED_CLAWS -> {
                boolean posed = false;
                for (InteractionHand hand : InteractionHand.values()) {
                    float p = AttackTiming.phase(player, partial, hand);
                    if (p < 0 || !claws(player.m_21120_(hand))) continue;
                    // The rake: from high and outward down to low across the body.
                    set(hand == InteractionHand.MAIN_HAND ? arm : other,
                            -2.4F + 2.0F * p, 0.5F - p, 0.3F * (1.0F - p),
                            hand == InteractionHand.MAIN_HAND ? s : -s);
                    posed = true;
                }
                return posed;
            }
        }
        return true;
    }

    /**
     * Whether the weapon poses drive this player's arms: the option is on and an Arsenal weapon
     * is held. The partial tick is the caller's frame time; the answer does not depend on it.
     */
    public static boolean posesArms(Player player, float partialTick) {
        return enabled() && held(player) != null;
    }

    /** One trail per scimitar mid-swing, or null when none swings. */
    public static double[][][] scimitarTrail(Player player, float partial) {
        List<double[][]> trails = new ArrayList<>();
        for (InteractionHand hand : InteractionHand.values()) {
            if (kind(player.m_21120_(hand)) != WeaponKind.SCIMITAR) continue;
            // A flat cut at chest height from the hand's side across the front.
            double[][] trail = trail(player, partial, hand, 75.0, -75.0, 1.35, 1.1, 1.3);
            if (trail != null) trails.add(trail);
        }
        return trails.isEmpty() ? null : trails.toArray(new double[0][][]);
    }

    /** The rake of the claws in one hand, or null when they are not mid-swing. */
    public static double[][] clawTrail(Player player, float partial, boolean offhand) {
        InteractionHand hand = offhand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        // From above the shoulder down across the body.
        return claws(player.m_21120_(hand)) ? trail(player, partial, hand, 50.0, -20.0, 1.9, 0.6, 0.9) : null;
    }

    /** The blade staff is held crosswise in both hands: poses on, main hand, other hand free. */
    public static boolean holdsStaffCrosswise(Player player) {
        return enabled() && kind(player.m_21205_()) == WeaponKind.BLADE_STAFF && player.m_21206_().m_41619_();
    }

    /**
     * How far the ram rests at the hip, 1 when carried and falling to 0 at the height of a
     * thrust; 0 while charging, with the other hand busy, or with poses off.
     */
    public static float ramAtHip(Player player) {
        if (!enabled() || kind(player.m_21205_()) != WeaponKind.BATTERING_RAM || !player.m_21206_().m_41619_())
            return 0.0F;
        if (ramCharging(player)) return 0.0F;
        return 1.0F - thrust(AttackTiming.phase(player, partial(), InteractionHand.MAIN_HAND));
    }

    /** The ram charges: by the local player's own controls, or another player's item use. */
    private static boolean ramCharging(Player player) {
        return player == Minecraft.m_91087_().f_91074_ ? ClientControls.ramActive()
                : player.m_6117_() && player.m_21211_() == player.m_21205_();
    }

    /** How far a swing at this phase has pushed out: 0 at rest (phase -1), 1 mid-swing. */
    private static float thrust(float swing) {
        return swing < 0 ? 0.0F : Mth.m_14031_(swing * (float) Math.PI);
    }

    /**
     * Tip positions at the swing's latest phases, newest first, relative to the feet. The angle
     * runs from {@code from} to {@code to} degrees off straight ahead (positive toward the
     * hand's side) while the height runs from top to bottom.
     */
    private static double[][] trail(Player player, float partial, InteractionHand hand,
                                    double from, double to, double top, double bottom, double reach) {
        float phase = AttackTiming.phase(player, partial, hand);
        if (phase < 0) return null;
        boolean rightHand = (hand == InteractionHand.MAIN_HAND) == (player.m_5737_() == HumanoidArm.RIGHT);
        double yaw = Math.toRadians(player.m_146908_());
        // Yaw 0 faces +z, with the right side at -x.
        double fx = -Math.sin(yaw), fz = Math.cos(yaw);
        double rx = -fz, rz = fx;
        double[][] points = new double[TRAIL_POINTS][];
        for (int i = 0; i < TRAIL_POINTS; i++) {
            double at = phase - i * TRAIL_STEP;
            // Early in the swing the trail is shorter.
            if (at < 0) return Arrays.copyOf(points, i);
            double a = Math.toRadians((rightHand ? 1 : -1) * (from + (to - from) * at));
            double across = Math.sin(a) * reach, ahead = Math.cos(a) * reach;
            points[i] = new double[] { rx * across + fx * ahead, top + (bottom - top) * at, rz * across + fz * ahead };
        }
        return points;
    }

    /** Sets an arm's angles, given for the right arm, mirrored by s. */
    private static void set(ModelPart part, float x, float y, float z, float s) {
        part.f_104203_ = x;
        part.f_104204_ = y * s;
        part.f_104205_ = z * s;
    }

    /** The other hand on the held piece's shaft, from the main arm's angles. */
    private static void grip(ModelPart main, ModelPart other, float s, double[] axis, double min, double max) {
        float[] left = GripMath.leftGrip(new float[] { main.f_104203_, main.f_104204_ * s, main.f_104205_ * s },
                HAND, axis, min, max);
        set(other, left[0], left[1], left[2], s);
    }

    /** The main-hand kind, or claws held in the off hand alone; null for no Arsenal weapon. */
    private static WeaponKind held(Player player) {
        WeaponKind kind = kind(player.m_21205_());
        return kind == null && claws(player.m_21206_()) ? WeaponKind.CLAWS : kind;
    }

    private static WeaponKind kind(ItemStack stack) {
        return stack.m_41720_() instanceof ArsenalWeaponItem weapon ? weapon.kind() : null;
    }

    private static boolean claws(ItemStack stack) {
        WeaponKind kind = kind(stack);
        return kind == WeaponKind.CLAWS || kind == WeaponKind.LINKED_CLAWS;
    }

    private static float partial() {
        return Minecraft.m_91087_().m_91296_();
    }

    private WeaponPoses() {}
}
