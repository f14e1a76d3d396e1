/*
 * Draws, for each player whose flail is spinning, a translucent ribbon sweeping from the flail's
 * current angle, plus an optional flat ring at the chain's reach. render moves the pose to the
 * player's position blended by the partial tick and made relative to the camera. It then builds a
 * flat crescent and an upright crescent, both out of edge pairs, and the ring when configured.
 * Every vertex goes through vertex, which turns a polar angle and radius into a point in that
 * player-local frame. The shared pose stack is pushed and popped once per player.
 */
package com.quavoza.arsenal.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.quavoza.arsenal.combat.ChainWeaponStats;
import com.quavoza.arsenal.config.ArsenalClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/** The spinning flail as a crescent blur ribbon. */
final class FlailTrail extends RenderType {
    /**
     * Subclassing RenderType is what makes the inherited static factory and state fields usable
     * here; every quad this class emits goes into this one type.
     */
    private static final RenderType SOFT = m_173215_("nanonaitors_arsenal_flail_trail",
            DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 1536, false, true,
            RenderType.CompositeState.m_110628_().m_173292_(f_173104_)
                    .m_110685_(f_110139_).m_110661_(f_110110_)
                    .m_110687_(f_110115_).m_110691_(false));

    /**
     * Quads per crescent: each step is one quad, so a crescent is 40 quads and 160 vertices.
     */
    private static final int STEPS = 40;
    /**
     * Angular span of the ribbon, measured from the flail's angle in the direction of increasing
     * angle.
     */
    private static final double LENGTH = Math.toRadians(130);
    /**
     * Height of both crescents above the player's feet; the ring sits separately at 0.03.
     */
    static final double HEIGHT = 1.05;

    static void render(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }
        float partial = event.getPartialTick();
        Vec3 camera = event.getCamera().m_90583_();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        for (Player player : mc.f_91073_.m_6907_()) {
            if (player.m_20145_() || !WeaponVisualState.flailSpinning(player)) {
                continue;
            }
            double angle = WeaponVisualState.flailAngle(player, partial);
            // The same reach is the radius of both crescents and of the ring, so the trail and the
            // ring always line up.
            double reach = ChainWeaponStats.flailReach(player, player.m_21205_());
            PoseStack pose = event.getPoseStack();
            // Must stay paired with the pop below, or the next player's translation would stack on
            // this one.
            pose.m_85836_();
            pose.m_85837_(
                    Mth.m_14139_(partial, player.f_19790_, player.m_20185_()) - camera.f_82479_,
                    Mth.m_14139_(partial, player.f_19791_, player.m_20186_()) - camera.f_82480_,
                    Mth.m_14139_(partial, player.f_19792_, player.m_20189_()) - camera.f_82481_);
            VertexConsumer buffer = buffers.m_6299_(SOFT);
            Matrix4f m = pose.m_85850_().m_252922_();
            // Both crescents share one matrix and buffer; the boolean alone picks the flat blade
            // or the upright streak.
            crescent(buffer, m, angle, reach, false);
            crescent(buffer, m, angle, reach, true);
            if (ArsenalClientConfig.get(ArsenalClientConfig.REACH_RING)) {
                ring(buffer, m, reach);
            }
            pose.m_85849_();
            buffers.m_109912_(SOFT);
        }
    }

    /** @param upright the vertical streak through the flail's head rather than its top plane */
    private static void crescent(VertexConsumer b, Matrix4f m, double angle, double radius, boolean upright) {
        // Step i uses s = i/40 for its front edge and (i+1)/40 for its back edge, so neighbouring
        // quads share edges and the ribbon is seamless.
        for (int i = 0; i < STEPS; i++) {
            edge(b, m, angle, radius, upright, i / (double) STEPS, false);
            edge(b, m, angle, radius, upright, (i + 1) / (double) STEPS, true);
        }
    }

    /**
     * Emits two vertices at arc position s, where 0 is the flail and 1 is the faded tail. Front
     * edges go outer then inner and back edges go inner then outer, so the four vertices run
     * around the quad instead of crossing it. At s = 0 on the flat blade, fade is 1, size is 0.56,
     * outer is radius+0.12, inner is radius-0.56 and outer alpha is 0.6. At s = 1, alpha is 0 and
     * size shrinks to 0.06.
     */
    private static void edge(VertexConsumer b, Matrix4f m, double angle, double radius, boolean upright,
                             double s, boolean back) {
        double fade = (1 - s) * (1 - s);
        double size = 0.06 + 0.5 * (1 - s);
        double a = angle + s * LENGTH;
        // Only the upright streak has height: at s = 0 half is 0.56*0.28 ≈ 0.157, so it spans
        // HEIGHT±0.157.
        double half = upright ? size * 0.28 : 0;
        // Flat blade: the crescent's rim trails the centreline by a thin arc. Upright: a
        // vertical streak at the chain's reach, tapering in height along the arc.
        double outer = radius + (upright ? 0 : 0.12 * (1 - s));
        double inner = upright ? radius : radius - size;
        // Both scale their alpha by the fade; the flat blade's inner edge also goes fully
        // transparent, giving it a radial gradient.
        float outerAlpha = (float) (fade * (upright ? 0.45 : 0.6));
        float innerAlpha = upright ? outerAlpha : 0f;
        if (!back) {
            vertex(b, m, a, outer, HEIGHT + half, outerAlpha);
        }
        vertex(b, m, a, inner, HEIGHT - half, innerAlpha);
        if (back) {
            vertex(b, m, a, outer, HEIGHT + half, outerAlpha);
        }
    }

    /**
     * A full circle of 96 quads at y 0.03, each 0.09 wide inward from the reach, fading from alpha
     * 0.28 at the rim to 0 inside.
     */
    private static void ring(VertexConsumer b, Matrix4f m, double radius) {
        int segments = 96;
        for (int i = 0; i < segments; i++) {
            double a = (i / (double) segments) * Math.PI * 2;
            double next = ((i + 1) / (double) segments) * Math.PI * 2;
            vertex(b, m, a, radius, 0.03, 0.28f);
            vertex(b, m, a, radius - 0.09, 0.03, 0f);
            vertex(b, m, next, radius - 0.09, 0.03, 0f);
            vertex(b, m, next, radius, 0.03, 0.28f);
        }
    }

    /**
     * The angle runs from +x toward +z, matching the crescents. Every vertex gets the same pale
     * bluish white, and only alpha varies.
     */
    private static void vertex(VertexConsumer b, Matrix4f m, double a, double r, double y, float alpha) {
        b.m_252986_(m, (float) (Math.cos(a) * r), (float) y, (float) (Math.sin(a) * r))
                .m_85950_(0.9f, 0.93f, 0.97f, alpha).m_5752_();
    }

    private FlailTrail() {
        super("", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 0, false, false, () -> { }, () -> { });
    }
}
