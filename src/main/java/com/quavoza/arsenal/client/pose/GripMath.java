/*
 * Computes Euler angles for arms in a two-handed grip. rotate applies X, then Y, then Z rotations,
 * and roll turns an arm about its own Y axis, then reads the angles back out in that same order.
 * leftGrip places the held piece using the right arm's rotation from the right shoulder. It
 * samples points along the piece's axis and aims the left arm at the point that lies closest to
 * REACH from the left shoulder.
 */
package com.quavoza.arsenal.client.pose;

/**
 * Shared arm geometry for two-handed grips.
 */
final class GripMath {
    // Shoulder pivots in model space.
    private static final double[] RIGHT_SHOULDER = { -5.0, 2.0, 0.0 };
    private static final double[] LEFT_SHOULDER = { 5.0, 2.0, 0.0 };
    /**
     * The target distance from the left shoulder to the grip point, in the same model units as the
     * shoulder positions.
     */
    private static final double REACH = 10.0;

    /** Rotate a vector by Euler angles applied in X, Y, Z order. */
    static double[] rotate(float rx, float ry, float rz, double[] v) {
        // The result is Rz·Ry·Rx applied to v. For example, rotate(0, 0, π/2, (1, 0, 0)) gives
        // about (0, 1, 0).
        double cx = Math.cos(rx), sx = Math.sin(rx);
        double x = v[0], y = v[1] * cx - v[2] * sx, z = v[1] * sx + v[2] * cx;
        double cy = Math.cos(ry), sy = Math.sin(ry);
        double x2 = x * cy + z * sy, z2 = -x * sy + z * cy;
        double cz = Math.cos(rz), sz = Math.sin(rz);
        return new double[] { x2 * cz - y * sz, x2 * sz + y * cz, z2 };
    }

    /** Apply a roll (radians, about the arm's own Y axis) to its Euler angles. */
    static float[] roll(float[] arm, float rollRadians) {
        // The arm's local axes after its Euler rotation.
        double[] ex = rotate(arm[0], arm[1], arm[2], new double[] { 1, 0, 0 });
        // These three vectors are the columns of the arm's rotation matrix.
        double[] ey = rotate(arm[0], arm[1], arm[2], new double[] { 0, 1, 0 });
        double[] ez = rotate(arm[0], arm[1], arm[2], new double[] { 0, 0, 1 });
        double c = Math.cos(rollRadians), s = Math.sin(rollRadians);
        // Rotate the X and Z axes about the arm's Y axis.
        double[] nx = new double[] { c * ex[0] - s * ez[0], c * ex[1] - s * ez[1], c * ex[2] - s * ez[2] };
        double[] nz = new double[] { s * ex[0] + c * ez[0], s * ex[1] + c * ez[1], s * ex[2] + c * ez[2] };
        // Recover Euler angles from the rotation matrix with columns nx, ey, nz.
        double r20 = nx[2], r21 = ey[2], r22 = nz[2];
        double r10 = nx[1], r00 = nx[0];
        // The clamp keeps asin defined when rounding pushes the value just past ±1. The formulas
        // invert Rz·Ry·Rx, since the entry at row 2, column 0 equals -sin ry.
        double ry = Math.asin(Math.max(-1.0, Math.min(1.0, -r20)));
        double rx = Math.atan2(r21, r22);
        double rz = Math.atan2(r10, r00);
        return new float[] { (float) rx, (float) ry, (float) rz };
    }

    /**
     * Left-arm angles for gripping a piece held by the right arm: along the
     * piece's axis, the point whose distance to the left shoulder is closest
     * to REACH is taken as the grip.
     */
    static float[] leftGrip(float[] right, double[] localCenter,
                            double[] localAxis, double minOffset, double maxOffset) {
        // The piece's center and axis are rotated with the right arm, then offset from the right
        // shoulder.
        double[] c = rotate(right[0], right[1], right[2], localCenter);
        double[] d = rotate(right[0], right[1], right[2], localAxis);
        double[] center = {
            RIGHT_SHOULDER[0] + c[0], RIGHT_SHOULDER[1] + c[1], RIGHT_SHOULDER[2] + c[2]
        };
        double bestError = Double.MAX_VALUE;
        double[] grip = center;
        // Sampled every 0.5 units. The 1e-6 margin keeps maxOffset itself in range despite
        // rounding, and if minOffset exceeds maxOffset the grip stays at center.
        for (double s = minOffset; s <= maxOffset + 1.0e-6; s += 0.5) {
            double[] p = {
                center[0] + d[0] * s, center[1] + d[1] * s, center[2] + d[2] * s
            };
            double px = p[0] - LEFT_SHOULDER[0];
            double py = p[1] - LEFT_SHOULDER[1];
            double pz = p[2] - LEFT_SHOULDER[2];
            double error = Math.abs(Math.sqrt(px * px + py * py + pz * pz) - REACH);
            // The strict < keeps the first of any tied samples.
            if (error < bestError) {
                bestError = error;
                grip = p;
            }
        }
        double vx = grip[0] - LEFT_SHOULDER[0], vy = grip[1] - LEFT_SHOULDER[1], vz =
            grip[2] - LEFT_SHOULDER[2];
        double len = Math.sqrt(vx * vx + vy * vy + vz * vz);
        // When the grip sits on the shoulder, the direction is undefined, so fixed angles are
        // returned.
        if (len < 1.0e-6) return new float[] { -1.0F, 0.5F, 0.0F };
        vx /= len;
        vy /= len;
        vz /= len;
        // ax lies between -π and 0. For example, vy = 0 gives -π/2, and vy = 1 gives 0.
        double ax = -Math.acos(Math.max(-1.0, Math.min(1.0, vy)));
        double s = Math.sin(ax);
        // Because ax lies between -π and 0, s is never positive, so dividing by it negates both
        // horizontal components. When s is near 0 the direction runs along Y and yaw is set to 0.
        double ay = Math.abs(s) < 1.0e-6 ? 0.0 : Math.atan2(vx / s, vz / s);
        return new float[] { (float) ax, (float) ay, 0.0F };
    }

    private GripMath() {}
}
