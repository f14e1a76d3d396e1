/*
 * Plays combat effects sent from the server on the client: a fading armor-fracture icon above an
 * entity and a short camera shake. receive stores each effect in static state stamped with game
 * time. shake and render read that state every frame, so all timing follows the level clock plus
 * the partial tick. ICONS entries are removed during render once they expire or their entity is
 * gone, and showing reports whether an entity still has one.
 */
package com.quavoza.arsenal.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.quavoza.arsenal.ArsenalMod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.ViewportEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class ArsenalClientFx {

    /**
     * Texture drawn on every icon quad in render.
     */
    private static final ResourceLocation ARMOR_ICON = new ResourceLocation(
            ArsenalMod.MOD_ID, "textures/mob_effect/armor_fracture.png");

    // Entity id -> [start, expiry] in game time.
    private static final Map<Integer, long[]> ICONS = new HashMap<>();

    /**
     * Length of a shake; once t reaches it, shake stops changing the camera and clears shakeStart.
     */
    private static final int SHAKE_TICKS = 8;
    /**
     * Long.MIN_VALUE means no shake is active; receive sets this to the current game time.
     */
    private static long shakeStart = Long.MIN_VALUE;
    /**
     * The received value divided by 100, so 100 gives full amplitude and 50 gives half.
     */
    private static float shakeStrength;

    // type 1: show icon, 2: camera shake, 3: ram crash with camera shake.
    public static void receive(byte type, int entityId, int value) {
        Minecraft mc = Minecraft.m_91087_();
        // With f_91073_ null there is no clock to read, so the effect is dropped.
        if (mc.f_91073_ == null) return;
        long now = mc.f_91073_.m_46467_();
        if (type == 1) {
            // For an icon, value is its lifetime in ticks, clamped to at least 1 so life in render
            // is never zero. For example, now=1000 and value=40 store [1000, 1040], and a later
            // packet for the same entity replaces the span.
            ICONS.put(entityId, new long[]{now, now + Math.max(1, value)});
        }
        if (type == 3) {
            ClientControls.ramCrashed();
        }
        // Type 3 also reaches this branch, so a ram crash both notifies ClientControls and shakes
        // the camera. Any other type does nothing.
        if (type == 2 || type == 3) {
            shakeStart = now;
            shakeStrength = value / 100.0f;
        }
    }

    static void shake(final ViewportEvent.ComputeCameraAngles e) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || shakeStart == Long.MIN_VALUE) return;
        // t counts ticks including the partial tick, so the shake moves smoothly between ticks.
        float t = (float) (mc.f_91073_.m_46467_() - shakeStart + e.getPartialTick());
        // A negative t, where the clock is behind shakeStart, only skips this frame, while
        // reaching SHAKE_TICKS ends the shake for good.
        if (t < 0 || t >= SHAKE_TICKS) {
            if (t >= SHAKE_TICKS) shakeStart = Long.MIN_VALUE;
            return;
        }
        // Decay is squared: at t=4 of 8, decay is 0.5 and k is a quarter of shakeStrength; at t=0,
        // k is the full strength.
        float decay = 1.0f - t / SHAKE_TICKS;
        float k = shakeStrength * decay * decay;
        // Each axis uses its own frequency, phase and amplitude so pitch, yaw and roll do not move
        // in step.
        e.setPitch(e.getPitch() + Mth.m_14031_(t * 2.9f) * 2.2f * k);
        e.setYaw(e.getYaw() + Mth.m_14031_(t * 2.3f + 1.0f) * 1.6f * k);
        e.setRoll(e.getRoll() + Mth.m_14031_(t * 3.7f + 2.0f) * 2.8f * k);
    }

    public static boolean showing(Entity entity) {
        return ICONS.containsKey(entity.m_19879_());
    }

    static void render(RenderLevelStageEvent e) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || ICONS.isEmpty()) return;
        long now = mc.f_91073_.m_46467_();
        float partial = e.getPartialTick();
        Vec3 cam = e.getCamera().m_90583_();

        MultiBufferSource.BufferSource bufs = mc.m_91269_().m_110104_();
        VertexConsumer vc = bufs.m_6299_(RenderType.m_110500_(ARMOR_ICON));
        PoseStack ps = e.getPoseStack();

        Iterator<Map.Entry<Integer, long[]>> it = ICONS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, long[]> entry = it.next();
            long[] span = entry.getValue();
            Entity ent = mc.f_91073_.m_6815_(entry.getKey());
            // An entry is dropped when its entity can no longer be found, when its expiry has
            // passed, or when the clock is more than 20 ticks before its start, which clears spans
            // left behind if the clock goes back.
            if (ent == null || now >= span[1] || now < span[0] - 20) {
                it.remove();
                continue;
            }

            float age = (now - span[0]) + partial;
            float life = span[1] - span[0];
            // Hold, then fade out over the last third of the icon's life.
            float alpha = Math.min(1.0f, 3.0f * (1.0f - age / life));
            if (alpha <= 0) continue;

            double x = Mth.m_14139_(partial, ent.f_19790_, ent.m_20185_()) - cam.f_82479_;
            double y = Mth.m_14139_(partial, ent.f_19791_, ent.m_20186_()) - cam.f_82480_
                    + ent.m_20206_() + 0.45 + 0.15 * age / life;
            double z = Mth.m_14139_(partial, ent.f_19792_, ent.m_20189_()) - cam.f_82481_;
            // The size grows from 85% to full over the first 1.5 ticks of age.
            float size = 0.28f * (0.85f + 0.15f * Math.min(1.0f, age / 1.5f));

            ps.m_85836_();
            ps.m_85837_(x, y, z);
            // Turned by two camera angles so the quad keeps facing the viewer.
            ps.m_252781_(new Quaternionf().rotationYXZ(
                    -e.getCamera().m_90590_() * 0.017453292f,
                    e.getCamera().m_90589_() * 0.017453292f, 0));
            Matrix4f m = ps.m_85850_().m_252922_();
            int a = (int) (alpha * 255);
            int full = 0x00F000F0; // full brightness

            // Draw both faces so culling never matters.
            float[][] quad = {
                    {-size, -size, 1, 1}, {size, -size, 0, 1},
                    {size, size, 0, 0}, {-size, size, 1, 0},
            };
            // The u coordinate runs opposite to x (the left corners use u=1), which mirrors the
            // texture horizontally on the first pass.
            for (int i = 0; i < 4; i++) {
                icon(vc, m, quad[i], a, full);
            }
            for (int i = 3; i >= 0; i--) {
                icon(vc, m, quad[i], a, full);
            }
            // Matches the push above. Skipped entries leave the loop before the push, so pushes
            // and pops always pair.
            ps.m_85849_();
        }
        // Called once after the loop, so all icons in this render type go out as one batch.
        bufs.m_109912_(RenderType.m_110500_(ARMOR_ICON));
    }

    /**
     * c holds x, y and the two texture coordinates. The color stays white, so only alpha changes
     * the icon's look.
     */
    private static void icon(VertexConsumer vc, Matrix4f m, float[] c, int a, int light) {
        vc.m_252986_(m, c[0], c[1], 0).m_6122_(255, 255, 255, a)
                .m_7421_(c[2], c[3]).m_85969_(light).m_5752_();
    }

    private ArsenalClientFx() {
    }
}
