/*
 * Draws fading ribbon trails each render pass for every player in the client world: two claw
 * trails per player, plus one trail per scimitar when scimitarTrail returns any. Each trail is a
 * list of point offsets from the player. Consecutive points become segments that are drawn as
 * crossed quads, and all quads share one lazily obtained buffer that is flushed once at the end.
 */
package com.quavoza.arsenal.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.quavoza.arsenal.client.pose.WeaponPoses;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/** Fading ribbon trails for the linked claws (three parallel blade strips)
 * and, at reduced opacity, the scimitars. */
public final class ClawSlashTrails {

    static void render(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // With no client world there are no players to draw.
        if (mc.f_91073_ == null) return;
        float partial = event.getPartialTick();
        Vec3 camera = event.getCamera().m_90583_();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer buffer = null;
        PoseStack pose = event.getPoseStack();
        Matrix4f m = pose.m_85850_().m_252922_();
        for (Player player : mc.f_91073_.m_6907_()) {
            double[][][] swords = WeaponPoses.scimitarTrail(player, partial);
            // Indices 0 and 1 are the two claw trails, and index 2 onward maps to swords[t - 2].
            // If swords is null, only the claw passes run.
            for (int t = 0; t < 2 + (swords == null ? 0 : swords.length); t++) {
                boolean claw = t < 2;
                double[][] trail = claw ? WeaponPoses.clawTrail(player, partial, t == 1)
                        : swords[t - 2];
                if (trail == null) continue;
                // The buffer is fetched only when a trail actually exists, so frames with nothing
                // to draw never touch the buffer or trigger the flush at the end.
                if (buffer == null)
                    buffer = buffers.m_6299_(RenderType.m_110502_());
                // interpolated player position, relative to the camera
                double fx = Mth.m_14139_(partial, player.f_19790_, player.m_20185_()) - camera.f_82479_;
                double fy = Mth.m_14139_(partial, player.f_19791_, player.m_20186_()) - camera.f_82480_;
                double fz = Mth.m_14139_(partial, player.f_19792_, player.m_20189_()) - camera.f_82481_;
                // A trail needs at least two points to draw anything. A trail of length 1 skips
                // this loop entirely, which also keeps the division by (trail.length - 1) below
                // from running with zero.
                for (int i = 0; i + 1 < trail.length; i++) {
                    // A null point breaks the ribbon into separate pieces instead of bridging
                    // across the gap.
                    if (trail[i] == null || trail[i + 1] == null) continue;
                    double[] a = {fx + trail[i][0], fy + trail[i][1], fz + trail[i][2]};
                    double[] b = {fx + trail[i + 1][0], fy + trail[i + 1][1], fz + trail[i + 1][2]};
                    double[] dir = normalize(new double[]{b[0] - a[0], b[1] - a[1], b[2] - a[2]});
                    // perpendicular basis: two crossed quads keep a visible face
                    // from any angle, where a single quad vanishes edge-on
                    double[] across = normalize(cross(dir,
                            Math.abs(dir[1]) > 0.95 ? new double[]{1, 0, 0} : new double[]{0, 1, 0}));
                    double[] thick = normalize(cross(dir, across));
                    // Opacity falls linearly along the trail. For example, with 5 points, segment
                    // 0 goes from 0.75 to 0.75*(1-1/4)=0.5625 and the last segment ends at 0.
                    float alphaA = 0.75f * (1f - (float) i / (trail.length - 1));
                    float alphaB = 0.75f * (1f - (float) (i + 1) / (trail.length - 1));
                    if (!claw) { // scimitars: fainter ribbon, the second sword fainter still
                        // t == 2 is the first sword, drawn at 80% of the claw opacity. Every later
                        // sword is drawn at 45%.
                        float k = t == 2 ? 0.8f : 0.45f;
                        quad(buffer, m, a, b, across, alphaA * k, alphaB * k);
                        quad(buffer, m, a, b, thick, alphaA * k, alphaB * k);
                        continue;
                    }
                    // claws: three parallel streaks, one per blade
                    for (int blade = -1; blade <= 1; blade++) {
                        // The offsets are -0.14, 0 and 0.14 along the thick axis, which gives
                        // three streaks centred on the trail line.
                        double o = blade * SPACING;
                        double[] oa = {a[0] + thick[0] * o, a[1] + thick[1] * o, a[2] + thick[2] * o};
                        double[] ob = {b[0] + thick[0] * o, b[1] + thick[1] * o, b[2] + thick[2] * o};
                        quad(buffer, m, oa, ob, across, alphaA, alphaB);
                        quad(buffer, m, oa, ob, thick, alphaA, alphaB);
                    }
                }
            }
        }
        // Flushes only when the buffer was obtained earlier in this pass.
        if (buffer != null)
            buffers.m_109912_(RenderType.m_110502_());
    }

    private static final double WIDTH = 0.022;
    private static final double SPACING = 0.14; // blade-to-blade gap

    /** A thin quad from a to b, widened along w, drawn from both sides. */
    private static void quad(VertexConsumer buffer, Matrix4f m,
                             double[] a, double[] b, double[] w, float alphaA, float alphaB) {
        // Half the width goes on each side of the line, so the quad is exactly WIDTH across.
        double h = WIDTH * 0.5;
        // camera-relative corners, fading from a to b
        double[][] p = {
                {a[0] - w[0] * h, a[1] - w[1] * h, a[2] - w[2] * h},
                {a[0] + w[0] * h, a[1] + w[1] * h, a[2] + w[2] * h},
                {b[0] + w[0] * h, b[1] + w[1] * h, b[2] + w[2] * h},
                {b[0] - w[0] * h, b[1] - w[1] * h, b[2] - w[2] * h}};
        float[] alpha = {alphaA, alphaA, alphaB, alphaB};
        for (int i = 0; i < 4; i++) {
            vertex(buffer, m, p[i], alpha[i]);
        }
        // The same four corners are emitted again in reverse order, giving the opposite winding so
        // the quad is visible from both sides.
        for (int i = 3; i >= 0; i--) {
            vertex(buffer, m, p[i], alpha[i]);
        }
    }

    /** Emits one colored vertex. */
    private static void vertex(VertexConsumer buffer, Matrix4f m, double[] p, float alpha) {
        // Every vertex uses one fixed pale blue-white colour; only alpha varies.
        buffer.m_252986_(m, (float) p[0], (float) p[1], (float) p[2])
                .m_85950_(0.92f, 0.95f, 1.0f, alpha).m_5752_();
    }

    private static double[] cross(double[] a, double[] b) {
        return new double[]{a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2],
                a[0] * b[1] - a[1] * b[0]};
    }

    private static double[] normalize(double[] a) {
        double l = Math.sqrt(a[0] * a[0] + a[1] * a[1] + a[2] * a[2]);
        // A zero-length vector (for example, two identical trail points) falls back to straight up
        // instead of dividing by zero.
        return l < 1e-9 ? new double[]{0, 1, 0} : new double[]{a[0] / l, a[1] / l, a[2] / l};
    }

    private ClawSlashTrails() {}
}
