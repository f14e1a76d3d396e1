// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an axis-aligned box.
package net.minecraft.world.phys;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double f_82288_;
    public final double f_82289_;
    public final double f_82290_;
    public final double f_82291_;
    public final double f_82292_;
    public final double f_82293_;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        f_82288_ = Math.min(x1, x2);
        f_82289_ = Math.min(y1, y2);
        f_82290_ = Math.min(z1, z2);
        f_82291_ = Math.max(x1, x2);
        f_82292_ = Math.max(y1, y2);
        f_82293_ = Math.max(z1, z2);
    }

    public AABB(Vec3 a, Vec3 b) {
        this(a.f_82479_, a.f_82480_, a.f_82481_, b.f_82479_, b.f_82480_, b.f_82481_);
    }

    public AABB(BlockPos pos) {
        this(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
    }

    public AABB m_82377_(double x, double y, double z) {
        return new AABB(f_82288_ - x, f_82289_ - y, f_82290_ - z, f_82291_ + x, f_82292_ + y, f_82293_ + z);
    }

    public AABB m_82400_(double amount) {
        return m_82377_(amount, amount, amount);
    }

    /** Stretched along the vector, on its side only. */
    public AABB m_82369_(Vec3 v) {
        return new AABB(f_82288_ + Math.min(0, v.f_82479_), f_82289_ + Math.min(0, v.f_82480_), f_82290_ + Math.min(0, v.f_82481_),
                f_82291_ + Math.max(0, v.f_82479_), f_82292_ + Math.max(0, v.f_82480_), f_82293_ + Math.max(0, v.f_82481_));
    }

    public boolean m_82381_(AABB o) {
        return f_82288_ < o.f_82291_ && f_82291_ > o.f_82288_ && f_82289_ < o.f_82292_ && f_82292_ > o.f_82289_
                && f_82290_ < o.f_82293_ && f_82293_ > o.f_82290_;
    }

    public boolean m_82390_(Vec3 p) {
        return p.f_82479_ >= f_82288_ && p.f_82479_ < f_82291_ && p.f_82480_ >= f_82289_ && p.f_82480_ < f_82292_
                && p.f_82481_ >= f_82290_ && p.f_82481_ < f_82293_;
    }

    public Vec3 m_82399_() {
        return new Vec3((f_82288_ + f_82291_) / 2, (f_82289_ + f_82292_) / 2, (f_82290_ + f_82293_) / 2);
    }

    /** Where the segment from {@code from} to {@code to} enters the box; empty when it starts inside or misses. */
    public Optional<Vec3> m_82371_(Vec3 from, Vec3 to) {
        double[] t = {1.0};
        return enter(from, to, t) == null ? Optional.empty() : Optional.of(from.m_82549_(to.m_82546_(from).m_82490_(t[0])));
    }

    /** The nearest box the segment enters, as a block hit at {@code pos}; null when none. */
    public static BlockHitResult m_82342_(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        // Each box is tested where it stands, while the game first moves every box by pos, taking
        // the boxes as relative to the block.
        double[] t = {1.0};
        Direction face = null;
        for (AABB box : boxes) {
            Direction entered = box.enter(from, to, t);
            if (entered != null) face = entered;
        }
        return face == null ? null : new BlockHitResult(from.m_82549_(to.m_82546_(from).m_82490_(t[0])), face, pos, false);
    }

    /** Slab test: the face entered and, in t[0], the fraction of the way, if nearer than t[0]. */
    private Direction enter(Vec3 from, Vec3 to, double[] t) {
        double[] start = {from.f_82479_, from.f_82480_, from.f_82481_};
        double[] d = {to.f_82479_ - from.f_82479_, to.f_82480_ - from.f_82480_, to.f_82481_ - from.f_82481_};
        double[] min = {f_82288_, f_82289_, f_82290_};
        double[] max = {f_82291_, f_82292_, f_82293_};
        Direction[][] faces = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};
        double near = 0.0;
        double far = 1.0;
        Direction face = null;
        for (int axis = 0; axis < 3; axis++) {
            // A direction component under 1.0e-12 counts as parallel here, while the game's
            // threshold is 1.0E-7, so nearly parallel rays can give other hits.
            if (Math.abs(d[axis]) < 1.0e-12) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) return null;
                continue;
            }
            double a = (min[axis] - start[axis]) / d[axis];
            double b = (max[axis] - start[axis]) / d[axis];
            if (Math.min(a, b) > near) {
                near = Math.min(a, b);
                face = faces[axis][d[axis] > 0 ? 0 : 1];
            }
            far = Math.min(far, Math.max(a, b));
            if (near > far) return null;
        }
        if (face == null || near >= t[0]) return null;
        t[0] = near;
        return face;
    }
}
