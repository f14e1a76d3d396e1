/*
 * Draws what the held model leaves out of a moving chain weapon: for each player, the ball and
 * chain's ball, spinning at the spin angle and reach or flying out along the throw by
 * BallPath.travel at its charge's scale, with its chain from the hand coloured by chainColor; and
 * the spinning flail's head at the flail's angle and reach, with its chain and its near and far
 * trail copies where it was two and one ticks before. The parts are the tier's visual items. As
 * in FlailTrail, the pose moves to each player's blended, camera-relative position, pushed and
 * popped once.
 */
package com.quavoza.arsenal.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.quavoza.arsenal.combat.BallPath;
import com.quavoza.arsenal.combat.ChainWeaponStats;
import com.quavoza.arsenal.combat.CombatEvents;
import com.quavoza.arsenal.config.ArsenalClientConfig;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Matrix4f;

/** The spinning or thrown ball and its chain, and the spinning flail's head. */
final class ChainWeaponRenderer extends RenderType {
    /** Every chain quad goes into this one opaque, two-sided type. */
    private static final RenderType CHAIN = m_173215_("nanonaitors_arsenal_chain",
            DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, false,
            RenderType.CompositeState.m_110628_().m_173292_(f_173104_).m_110661_(f_110110_).m_110691_(false));

    /** The flail's far and near trail copies, then its head: drawn farthest first, so the head is on top. */
    private static final List<Map<WeaponTier, RegistryObject<Item>>> FLAIL_PARTS = List.of(
            ModItems.FLAIL_SPIKE_TRAIL_FAR, ModItems.FLAIL_SPIKE_TRAIL_NEAR, ModItems.FLAIL_SPIKE_VISUALS);
    /** Width of a chain: two model pixels. */
    private static final double WIDTH = 2.0 / 16.0;

    static void render(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        float partial = event.getPartialTick();
        Vec3 camera = event.getCamera().m_90583_();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        PoseStack pose = event.getPoseStack();
        for (Player player : mc.f_91073_.m_6907_()) {
            double spin = WeaponVisualState.ballSpinAngle(player, partial);
            double thrown = WeaponVisualState.ballThrowProgress(player, partial);
            boolean flail = WeaponVisualState.flailSpinning(player);
            // NaN, negative and false unless a chain weapon is held, so the cast below is safe.
            if (player.m_20145_() || !flail && Double.isNaN(spin) && thrown < 0.0) {
                continue;
            }
            ItemStack held = player.m_21205_();
            WeaponTier tier = ((ArsenalWeaponItem) held.m_41720_()).tier();
            int light = mc.m_91290_().m_114394_(player, partial);
            pose.m_85836_();
            pose.m_85837_(
                    Mth.m_14139_(partial, player.f_19790_, player.m_20185_()) - camera.f_82479_,
                    Mth.m_14139_(partial, player.f_19791_, player.m_20186_()) - camera.f_82480_,
                    Mth.m_14139_(partial, player.f_19792_, player.m_20189_()) - camera.f_82481_);
            if (flail) {
                double reach = ChainWeaponStats.flailReach(player, held);
                // The head sits on FlailTrail's crescents, so it leads its ribbon; the copies trail
                // it by one and two ticks.
                Vec3 head = Vec3.f_82478_;
                for (int i = 0; i < 3; i++) {
                    head = around(WeaponVisualState.flailAngle(player, partial - 2 + i), reach, FlailTrail.HEIGHT);
                    part(pose, FLAIL_PARTS.get(i).get(tier).get(), head, 1.0, light, player);
                }
                chain(buffers, pose, head, tier);
            } else {
                // A spun ball is drawn at scale 1; a thrown one at its charge's scale.
                int charge = 1;
                Vec3 ball;
                if (thrown >= 0.0) {
                    charge = WeaponVisualState.throwCharge(player);
                    ball = WeaponVisualState.throwDirection(player)
                            .m_82490_(BallPath.travel(WeaponVisualState.throwDistance(player), thrown))
                            .m_82520_(0.0, CombatEvents.WAIST, 0.0);
                } else {
                    ball = around(spin, ChainWeaponStats.ballSpinReach(held), CombatEvents.WAIST);
                }
                chain(buffers, pose, ball, tier);
                part(pose, ModItems.BALL_VISUALS.get(tier).get(), ball, BallPath.throwModelScale(charge), light, player);
            }
            pose.m_85849_();
        }
        // Draws the chains and the parts' models queued this pass.
        buffers.m_109911_();
    }

    /**
     * The chain's colour: the tier's own with chainMaterialColors on; otherwise the Living tiers'
     * red (tendon) and, for every other tier, dark iron, iron's colour at half its brightness.
     */
    private static int chainColor(WeaponTier tier) {
        if (ArsenalClientConfig.get(ArsenalClientConfig.CHAIN_MATERIAL_COLORS)
                || tier == WeaponTier.LIVING || tier == WeaponTier.SENTIENT) {
            return tier.color();
        }
        return WeaponTier.IRON.color() >> 1 & 0x7F7F7F;
    }

    /** The point at angle a (from +x toward +z, as in FlailTrail) and radius r, at height y. */
    private static Vec3 around(double a, double r, double y) {
        return new Vec3(Math.cos(a) * r, y, Math.sin(a) * r);
    }

    /** A visual item's model, centred on at and scaled by scale. */
    private static void part(PoseStack pose, Item item, Vec3 at, double scale, int light, Player player) {
        Minecraft mc = Minecraft.m_91087_();
        pose.m_85836_();
        pose.m_85837_(at.f_82479_, at.f_82480_, at.f_82481_);
        pose.m_85841_((float) scale, (float) scale, (float) scale);
        mc.m_91291_().m_269128_(new ItemStack(item), ItemDisplayContext.NONE, light, OverlayTexture.f_118083_,
                pose, mc.m_91269_().m_110104_(), player.m_9236_(), player.m_19879_());
        pose.m_85849_();
    }

    /** The chain from the hand to end: a flat quad and an upright one, so it shows from any side. */
    private static void chain(MultiBufferSource.BufferSource buffers, PoseStack pose, Vec3 end, WeaponTier tier) {
        // Fetched for each chain, since drawing a part's model may have ended the batch.
        VertexConsumer b = buffers.m_6299_(CHAIN);
        Matrix4f m = pose.m_85850_().m_252922_();
        int rgb = chainColor(tier);
        Vec3 hand = new Vec3(0.0, CombatEvents.WAIST, 0.0);
        Vec3 flat = new Vec3(-end.f_82481_, 0.0, end.f_82479_);
        // A ball at the hand (a throw's start and end) leaves no direction and draws no width.
        flat = flat.m_82541_().m_82490_(WIDTH / 2);
        for (Vec3 w : new Vec3[] {flat, new Vec3(0.0, WIDTH / 2, 0.0)}) {
            vertex(b, m, hand.m_82546_(w), rgb);
            vertex(b, m, hand.m_82549_(w), rgb);
            vertex(b, m, end.m_82549_(w), rgb);
            vertex(b, m, end.m_82546_(w), rgb);
        }
    }

    private static void vertex(VertexConsumer b, Matrix4f m, Vec3 p, int rgb) {
        b.m_252986_(m, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_6122_(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, 0xFF).m_5752_();
    }

    private ChainWeaponRenderer() {
        super("", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 0, false, false, () -> { }, () -> { });
    }
}
