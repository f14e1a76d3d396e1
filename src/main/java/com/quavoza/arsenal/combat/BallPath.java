/*
 * The flight of a thrown ball: the size of the drawn head per charge and the radii the rules use
 * against it (hits reach a little past the drawn surface, walls stop it a little inside), how far
 * it gets before a wall, and where it is along the way. A throw flies out along a horizontal line
 * and back in one stroke; a wall that cuts the line short shortens the time in the same ratio, so
 * the ball keeps its speed, though never below a few ticks.
 */
package com.quavoza.arsenal.combat;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Geometry of a thrown ball. */
public final class BallPath {
    /** Radius of the ball's head in the model at scale 1: 5 of 16 pixels. */
    private static final double HEAD_RADIUS = 5.0 / 16.0;
    /** The fewest ticks a throw lasts, however short. */
    private static final int MIN_TICKS = 4;

    /** Scale of the drawn ball at this charge: 1.0, 1.3, 1.6. */
    public static double throwModelScale(int charge) {
        return 1.0 + 0.3 * (Mth.m_14045_(charge, 1, 3) - 1);
    }

    /** Radius of the drawn ball. */
    public static double visualBallRadius(int charge) {
        return throwModelScale(charge) * HEAD_RADIUS;
    }

    /** Entities and projectiles this close to the ball's centre are hit. */
    public static double hitRadius(int charge) {
        return visualBallRadius(charge) * 1.3;
    }

    /** The ball's centre stops this far before a wall. */
    public static double crashRadius(int charge) {
        return visualBallRadius(charge) * 0.8;
    }

    /** Ticks of a throw that reaches {@code reached} of its full {@code reach}. */
    public static int throwDuration(int fullTicks, double reached, double reach) {
        if (reach <= 0.0 || reached >= reach) {
            return fullTicks;
        }
        return Math.min(fullTicks, Math.max(MIN_TICKS, (int) Math.round(fullTicks * reached / reach)));
    }

    /**
     * How far the ball's centre gets along {@code direction} (a unit vector) from {@code from}
     * before its surface meets a block: the full reach when nothing is in the way.
     */
    public static double stopDistance(Level level, Vec3 from, Vec3 direction, double reach, double radius) {
        Vec3 to = from.m_82549_(direction.m_82490_(reach + radius));
        BlockHitResult hit = CombatEvents.clip(level, from, to);
        if (hit.m_6662_() == HitResult.Type.MISS) {
            return reach;
        }
        return Mth.m_14008_(hit.m_82450_().m_82554_(from) - radius, 0.0, reach);
    }

    /** Whether a wall stopped the throw before its full reach. */
    public static boolean cutShort(double stop, double reach) {
        return stop < reach - 0.01;
    }

    /** Distance out at {@code progress} (0 to 1) of a throw: out to the reach at half way, back at the end. */
    public static double travel(double reach, double progress) {
        return reach * Math.sin(Math.PI * Mth.m_14008_(progress, 0.0, 1.0));
    }

    private BallPath() {}
}
