/*
 * Keeps recent Morning Star smashes in a static list, oldest first. start records each impact with
 * a face normal and two in-plane axes. When the config allows, it also samples the star map into
 * surface pixels by ray casting against the struck face. tick ages entries by level game time,
 * spawns chip particles on a widening ring during the first WAVE_TICKS and drops expired entries
 * or ones from another level. render draws every surviving pixel as a small grayscale quad in a
 * single batch, fading it over the last IMPRINT_FADE_TICKS.
 */
package com.quavoza.arsenal.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.quavoza.arsenal.config.ArsenalClientConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;

import org.joml.Matrix4f;

/**
 * The Morning Star's smash: a growing ring of block chips around the impact and a
 * star imprint stamped on the struck face, fading out over its last ticks.
 * depth 3 = the star's points (62% alpha), depth 2 = 30%, depth 1 = 36%,
 * depth 4 = rim (22%) that marks where the star ends.
 */
public final class MorningSmashFx {
    /**
     * Chip-ring duration in game ticks; an entry with no pixels is removed as soon as its age
     * passes this.
     */
    private static final int WAVE_TICKS = 6;
    /**
     * Lifetime of an entry that has imprint pixels, counted from its start time.
     */
    private static final int IMPRINT_TICKS = 100;
    /**
     * Alpha falls linearly over the last 30 ticks: at age 85 there are 15 ticks left, so fade is
     * 0.5.
     */
    private static final int IMPRINT_FADE_TICKS = 30;
    /**
     * start trims from the front, so when more impacts arrive the oldest imprint vanishes first.
     */
    private static final int MAX_IMPRINTS = 12;

    // One quadrant of the star's depth map, mirrored across both axes.
    private static final String[] STAR = {
            "00000003", "00000003", "00300003", "00033031",
            "00031311", "00003111", "00031133", "33311132",
    };
    /**
     * Signed row and column are folded by absolute value, so row -3 and row 3 read the same
     * string. That mirrors the quadrant across both axes. Anything beyond ±7 is 0, which means
     * empty.
     */
    private static int depth(int row, int col) {
        if (Math.abs(row) > 7 || Math.abs(col) > 7) return 0;
        return STAR[7 - Math.abs(row)].charAt(7 - Math.abs(col)) - '0';
    }
    /**
     * Depth code given to an empty cell that borders the star, drawn in the rim colour.
     */
    private static final int RIM = 4;

    private static final List<Smash> SMASHES = new ArrayList<>();

    private MorningSmashFx() { }

    /**
     * n is the face normal; a and b are unit axes lying in the face plane. start is the level game
     * time of the impact, and pixels is filled by stamp before the entry is used.
     */
    private record Smash(ClientLevel level, Vec3 centre, Direction face, Vec3 n, Vec3 a, Vec3 b,
                         double radius, long start, List<Pixel> pixels) { }

    /**
     * at is the surface hit point, block is the block holding it, half is half the quad's side
     * length, and depth is the map code or RIM.
     */
    private record Pixel(Vec3 at, BlockPos block, double half, int depth) { }

    /** {@code quarters} sets the imprint's pixel scale: 1px below 2, 2px below 4, 3px from 4 on. */
    public static void start(Vec3 centre, Direction face, double radius, int quarters) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            return;
        }
        // The in-plane axes are chosen by face axis. X faces use z and y, Y faces use x and z, and
        // Z faces use x and y, so a and b are always perpendicular to n.
        Smash s = new Smash(mc.f_91073_, centre, face, Vec3.m_82528_(face.m_122436_()),
                face.m_122434_() == Direction.Axis.X ? new Vec3(0, 0, 1) : new Vec3(1, 0, 0),
                face.m_122434_() == Direction.Axis.Y ? new Vec3(0, 0, 1) : new Vec3(0, 1, 0),
                radius, mc.f_91073_.m_46467_(), new ArrayList<>());
        if (ArsenalClientConfig.get(ArsenalClientConfig.STAR_IMPRINT)) {
            stamp(s, quarters);
        }
        SMASHES.add(s);
        // Keeps at most 12 entries; the while loop drops the oldest from index 0.
        while (SMASHES.size() > MAX_IMPRINTS) {
            SMASHES.remove(0);
        }
    }

    private static BlockHitResult clip(Smash s, Vec3 from, Vec3 to) {
        // Only collision shapes count and fluids are ignored. The local player is the clip context
        // entity.
        return s.level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, Minecraft.m_91087_().f_91074_));
    }

    /** The struck face near the probe point, or null where no block shows that face there. */
    private static BlockHitResult surface(Smash s, Vec3 point, double above, double below) {
        // Casts along the normal, from above the face to below it. A miss, a hit on any other face
        // or a hit with m_82436_ set gives null, so stray pixels and chips are dropped.
        BlockHitResult hit = clip(s, point.m_82549_(s.n.m_82490_(above)), point.m_82546_(s.n.m_82490_(below)));
        if (hit.m_6662_() != HitResult.Type.BLOCK || hit.m_82434_() != s.face || hit.m_82436_()) {
            return null;
        }
        return hit;
    }

    private static void stamp(Smash s, int quarters) {
        // Example: quarters 3 gives scale 2, so each pixel is 2/16 = 0.125 blocks across.
        int scale = quarters >= 4 ? 3 : quarters >= 2 ? 2 : 1;
        double px = scale / 16.0;
        // Snap the tile origin to the block pixel grid.
        Vec3 c = new Vec3(snap(s.centre.f_82479_), snap(s.centre.f_82480_), snap(s.centre.f_82481_));
        // The rim falls on one side of the star only: it uses the neighbour at row-1 on Y faces
        // and at row+1 on other faces. Rows run to ±8 so the rim can also fill the row just past
        // the map; columns stop at ±7, so no rim appears beyond the sides.
        int lit = s.face.m_122434_() == Direction.Axis.Y ? -1 : 1;
        for (int row = -8; row <= 8; row++) {
            for (int col = -7; col <= 7; col++) {
                int d = depth(row, col);
                if (d == 0 && depth(row + lit, col) != 0) {
                    d = RIM; // empty cell bordering the star on one side
                }
                if (d == 0) {
                    continue;
                }
                // Adding 0.5 puts the probe at the cell's centre, so a cell that would hang over
                // an edge misses the face and is dropped.
                Vec3 point = c.m_82549_(s.a.m_82490_((col + 0.5) * px)).m_82549_(s.b.m_82490_((row + 0.5) * px));
                // The 0.75 probe on each side lets the imprint follow small steps in the surface,
                // but only where the same face is struck.
                BlockHitResult hit = surface(s, point, 0.75, 0.75);
                if (hit != null) {
                    s.pixels.add(new Pixel(hit.m_82450_(), hit.m_82425_(), px * 0.5, d));
                }
            }
        }
    }

    private static double snap(double v) {
        // Rounds to the nearest sixteenth: 10.53 becomes 168.48, then 168, then 10.5.
        return Math.round(v * 16) / 16.0;
    }

    static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || SMASHES.isEmpty()) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        // Nothing advances while the game is paused.
        if (mc.m_91104_()) {
            return;
        }
        SMASHES.removeIf(s -> {
            // An age of -1 means the level changed or there is no player, and such entries are
            // removed.
            long age = mc.f_91073_ == s.level && mc.f_91074_ != null
                    ? s.level.m_46467_() - s.start : -1;
            // Example: an entry with pixels survives to age 100, while a bare chip ring goes after
            // age 6.
            if (age < 0 || age > (s.pixels.isEmpty() ? WAVE_TICKS : IMPRINT_TICKS)) {
                return true;
            }
            if (age <= WAVE_TICKS) {
                // The ring grows from 0.5/6.5 ≈ 0.077 of the radius at age 0 to the full radius at
                // age 6.
                debris(mc, s, s.radius * (age + 0.5) / (WAVE_TICKS + 0.5));
            }
            return false;
        });
    }

    /** Block chips on a growing ring around the impact. */
    private static void debris(Minecraft mc, Smash s, double r) {
        // MINIMAL spawns nothing and DECREASED halves the count; the imprint is unaffected.
        ParticleStatus setting = mc.f_91066_.m_231929_().m_231551_();
        if (setting == ParticleStatus.MINIMAL) {
            return;
        }
        RandomSource rand = s.level.f_46441_;
        // Point 1.2 blocks out along the normal, used below to test whether each chip spot is
        // visible.
        Vec3 source = s.centre.m_82549_(s.n.m_82490_(1.2));
        // Count scales with ring size: at r = 1 it is 6 + 12 = 18, or 9 when DECREASED.
        int count = 6 + (int) Math.ceil(r * 12);
        if (setting == ParticleStatus.DECREASED) {
            count /= 2;
        }
        for (int i = 0; i < count; i++) {
            // The circle is split into count equal slices, and each chip sits at a random angle
            // within its own slice.
            double angle = (i + rand.m_188500_()) * Math.PI * 2 / count;
            Vec3 out = s.a.m_82490_(Math.cos(angle)).m_82549_(s.b.m_82490_(Math.sin(angle)));
            // The deeper 1.5 probe below the face lets chips follow a surface that drops away from
            // the impact.
            BlockHitResult hit = surface(s, s.centre.m_82549_(out.m_82490_(r)), 1.25, 1.5);
            if (hit == null) {
                continue;
            }
            // Lifted 0.08 off the face so the particle does not start inside the block.
            Vec3 at = hit.m_82450_().m_82549_(s.n.m_82490_(0.08));
            // Skip chips whose spot is hidden from just above the impact.
            if (clip(s, source, at.m_82549_(s.n.m_82490_(0.25))).m_6662_() != HitResult.Type.MISS) {
                continue;
            }
            // Outward speed is 0.10 to 0.16 and speed along the normal is 0.14 to 0.26, so chips
            // fly up and away from the centre.
            Vec3 v = out.m_82490_(0.10 + rand.m_188500_() * 0.06)
                    .m_82549_(s.n.m_82490_(0.14 + rand.m_188500_() * 0.12));
            Particle chip = mc.f_91061_.m_107370_(
                    new BlockParticleOption(ParticleTypes.f_123794_,
                            s.level.m_8055_(hit.m_82425_())).setPos(hit.m_82425_()),
                    at.f_82479_, at.f_82480_, at.f_82481_, 0, 0, 0);
            // The particle engine may return null, for example when the particle is culled, so the
            // velocity is set only when a particle exists.
            if (chip != null) {
                chip.m_172260_(v.f_82479_, v.f_82480_, v.f_82481_);
            }
        }
    }

    static void render(RenderLevelStageEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || SMASHES.isEmpty()) {
            return;
        }
        Vec3 camera = event.getCamera().m_90583_();
        Matrix4f pose = event.getPoseStack().m_85850_().m_252922_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        // The overlays lie on block faces and must not write depth.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();
        // The negative offset, with the 0.002 lift along the normal below, keeps the quads from
        // fighting with the block face they lie on.
        RenderSystem.polygonOffset(-3f, -3f);
        RenderSystem.enablePolygonOffset();
        RenderSystem.setShader(GameRenderer::m_172811_);
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        // One batch holds the pixels of every smash; it must be drawn below before the render
        // state is restored.
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        for (Smash s : SMASHES) {
            if (s.level != mc.f_91073_) {
                continue;
            }
            // Adding the partial tick makes the fade smooth between ticks; the fade is clamped to
            // the 0 to 1 range.
            float left = IMPRINT_TICKS - (s.level.m_46467_() - s.start + event.getPartialTick());
            float fade = Math.max(0, Math.min(1, left / IMPRINT_FADE_TICKS));
            for (Pixel p : s.pixels) {
                if (s.level.m_46859_(p.block)) {
                    continue;
                }
                boolean rim = p.depth == RIM;
                float alpha = (rim ? 0.22f : p.depth == 3 ? 0.62f : p.depth == 2 ? 0.30f : 0.36f) * fade;
                Vec3 c = p.at.m_82546_(camera).m_82549_(s.n.m_82490_(0.002));
                // Half-size axis vectors; the four corners c-a-b, c+a-b, c+a+b and c-a+b go around
                // the square in order.
                Vec3 a = s.a.m_82490_(p.half), b = s.b.m_82490_(p.half);
                vertex(buffer, pose, c.m_82546_(a).m_82546_(b), alpha, rim);
                vertex(buffer, pose, c.m_82549_(a).m_82546_(b), alpha, rim);
                vertex(buffer, pose, c.m_82549_(a).m_82549_(b), alpha, rim);
                vertex(buffer, pose, c.m_82546_(a).m_82549_(b), alpha, rim);
            }
        }
        Tesselator.m_85913_().m_85914_();
        // Restores the state changed above, so later world rendering writes depth and culls faces
        // again.
        RenderSystem.polygonOffset(0, 0);
        RenderSystem.disablePolygonOffset();
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    // Grayscale inks: the rim is white, the star near black.
    private static void vertex(BufferBuilder buffer, Matrix4f pose, Vec3 p, float alpha, boolean rim) {
        float c = rim ? 1f : 0.05f;
        buffer.m_252986_(pose, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_85950_(c, c, c, alpha).m_5752_();
    }
}
