/*
 * Holds client-side animation state for chain weapons and turns it into angles and progress values
 * for rendering. ballThrown records a throw per player in a weak map. ballThrowProgress measures
 * that throw's age against the current tick and drops it once it expires, and the throw accessors
 * read the same record. The ball spin angle is accumulated in SPINS so that a change of spin speed
 * does not make the angle jump, while the flail angle comes straight from the tick count. The
 * static debug fields replace these outputs only for the local player.
 */
package com.quavoza.arsenal.client;

import com.quavoza.arsenal.combat.ChainWeaponStats;
import com.quavoza.arsenal.combat.CombatEvents;
import com.quavoza.arsenal.combat.ParityRules;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side visual state for held chain weapons: ball spin, ball throws and
 * flail spin.
 */
public final class WeaponVisualState {
    /** Debug override for the held ball's spin angle; NaN means gameplay state. */
    public static double debugSpinAngle = Double.NaN;
    /** 0..1 debug throw progress; negative means gameplay state. */
    public static double debugThrowProgress = -1.0;
    /**
     * Debug override for the flail's angle; NaN means gameplay state. Any other value also makes
     * flailSpinning report true for the local player.
     */
    public static double debugFlailAngle = Double.NaN;
    /** Debug throw charge used when {@link #debugThrowProgress} is set. */
    public static int debugThrowCharge = 2;
    /** Debug throw distance used when {@link #debugThrowProgress} is set. */
    public static double debugThrowDistance = 5.0;

    /**
     * Compares by reference, so it is true only for the exact instance held in f_91074_. Every
     * debug override below is gated on this check.
     */
    private static boolean local(Player p) {
        return p == Minecraft.m_91087_().f_91074_;
    }

    /**
     * False for any item that is not an ArsenalWeaponItem, so callers need no separate type check.
     */
    private static boolean is(ItemStack stack, WeaponKind kind) {
        return stack.m_41720_() instanceof ArsenalWeaponItem w && w.kind() == kind;
    }

    // Last throw reported for each player.
    private record BallThrow(long started, int charge, double distance,
                             Vec3 direction, int duration) {}
    /**
     * Weak keys let an entry go away with its Player. A missing entry means no throw is running.
     */
    private static final Map<Player, BallThrow> THROWS = new WeakHashMap<>();

    /** A ball was just thrown; start its visuals. */
    public static void ballThrown(int entityId, int charge, double distance,
                                  Vec3 direction, int duration, int ready) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // Ignored silently when there is no level or the id does not resolve to a Player.
        if (level == null || !(level.m_6815_(entityId) instanceof Player player)) return;
        // started is stamped with the current tick, and ballThrowProgress measures the throw's age
        // from it.
        THROWS.put(player, new BallThrow(level.m_46467_(), charge, distance,
            direction, duration));
        // Only the local player's controls track the ready tick.
        if (local(player)) ClientControls.ballThrown(level.m_46467_(), ready);
    }

    /**
     * Radians, or NaN when no ball and chain is held, the spin is not held, or a throw is in
     * progress. For example, 1.25 accumulated rotations gives 2.5π.
     */
    public static double ballSpinAngle(Player player, float partialTick) {
        if (!is(player.m_21205_(), WeaponKind.BALL_AND_CHAIN)) return Double.NaN;
        if (local(player) && !Double.isNaN(debugSpinAngle)) return debugSpinAngle;
        // The ball spins only while the spin is held and no throw is in progress.
        if (!CombatEvents.holdsBallSpin(player)
                || ballThrowProgress(player, partialTick) >= 0.0) return Double.NaN;
        // The ballSpinTicks value is the number of ticks per full rotation, used as the divisor
        // inside rotations.
        double rotations = rotations(player,
            ChainWeaponStats.ballSpinTicks(player, player.m_21205_()),
            player.m_9236_().m_46467_(), partialTick);
        return rotations * Math.PI * 2.0;
    }

    // Per player: {interval, tick the current interval started, settled rotations, last seen tick}.
    private static final Map<Player, double[]> SPINS =
        new WeakHashMap<>();

    /** Accumulated rotations, so a change of spin interval keeps the current angle. */
    private static double rotations(Player player, int interval, long now, float partial) {
        double[] s = SPINS.get(player);
        // Start over when there is no state, time went backwards, or the
        // player was not seen for more than two ticks.
        if (s == null || now < s[3] || now - s[3] > 2) {
            // A fresh state starts at zero rotations from now, so after a gap the angle restarts
            // from 0.
            s = new double[] { interval, now, 0.0, now };
            SPINS.put(player, s);
        }
        // Set before the interval check, so the next call's gap test measures from this tick.
        s[3] = now;
        // Example: with interval 10 started at tick 100, a change to 5 at tick 125 settles 2.5
        // rotations and restarts at tick 125. At tick 130 the result is 2.5 + 5/5 = 3.5, so the
        // angle stays continuous.
        if (interval != (int) s[0]) {
            // Settle the elapsed time at the old rate, then continue on the
            // new one from this tick's accumulated value.
            s[2] += (now - s[1]) / s[0];
            s[1] = now;
            s[0] = interval;
        }
        // The partial tick is added only to the current interval's segment.
        return s[2] + (now - s[1] + partial) / s[0];
    }

    /**
     * The debug branch builds a synthetic throw with start 0 and duration 16. Otherwise this
     * returns the recorded throw, which is null when none is stored.
     */
    private static BallThrow ballThrow(Player player) {
        if (local(player) && debugThrowProgress >= 0.0) {
            // Yaw becomes the horizontal unit vector (-sin, 0, cos). For example, yaw 0 gives (0,
            // 0, 1) and yaw 90 gives (-1, 0, about 0).
            double yaw = Math.toRadians(player.m_146908_());
            return new BallThrow(0, debugThrowCharge, debugThrowDistance,
                new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw)), 16);
        }
        return THROWS.get(player);
    }

    /** -1 when idle; otherwise throw progress from 0 to 1. */
    public static double ballThrowProgress(Player player, float partialTick) {
        if (!is(player.m_21205_(), WeaponKind.BALL_AND_CHAIN)) return -1.0;
        if (local(player) && debugThrowProgress >= 0.0) return debugThrowProgress;
        BallThrow thrown = THROWS.get(player);
        if (thrown == null) return -1.0;
        long now = player.m_9236_().m_46467_();
        long age = now - thrown.started;
        // Drop the throw while a shield owns the input, or once it has run its
        // duration (the local player keeps it while still awaiting the throw).
        if (age < 0 || !ParityRules.ballThrowShown(player)
                || (age >= thrown.duration && (!local(player) || !ClientControls.awaitingBallThrow(now)))) {
            // Removal also ends what the charge, distance and direction accessors read for this
            // player.
            THROWS.remove(player);
            return -1.0;
        }
        // Example: duration 16, age 8 and partial 0.5 give 8.5/16 ≈ 0.53. Math.max(1, …) keeps a
        // zero duration from dividing by zero.
        return Math.max(0.0, Math.min(1.0, (age + partialTick) / Math.max(1, thrown.duration)));
    }

    /** Charge of the current throw. */
    public static int throwCharge(Player player) {
        return ballThrow(player).charge;
    }

    public static int throwTicks(Player player) {
        // Never below 1, matching the divisor used in ballThrowProgress.
        return Math.max(1, ballThrow(player).duration);
    }

    /** Distance of the current throw. */
    public static double throwDistance(Player player) {
        return ballThrow(player).distance;
    }

    /** Horizontal direction of the current throw. */
    public static Vec3 throwDirection(Player player) {
        return ballThrow(player).direction;
    }

    /** Whether the held flail is spinning. */
    public static boolean flailSpinning(Player player) {
        if (!is(player.m_21205_(), WeaponKind.FLAIL)) return false;
        if (local(player) && !Double.isNaN(debugFlailAngle)) return true;
        // The local player follows its own controls; other players follow
        // their item use.
        return local(player)
            ? ClientControls.flailActive()
            : player.m_6117_() && is(player.m_21211_(), WeaponKind.FLAIL);
    }

    /**
     * NaN unless flailSpinning is true. The result is negative, so the angle decreases as ticks
     * pass.
     */
    public static double flailAngle(Player player, float partialTick) {
        if (!flailSpinning(player)) return Double.NaN;
        if (local(player) && !Double.isNaN(debugFlailAngle)) return debugFlailAngle;
        // One full turn per swing interval.
        int ticks = ChainWeaponStats.swingIntervalTicks(player, player.m_21205_());
        // Example: with 20 ticks per swing, tick 10 and partial 0 give -π, which is half a turn.
        return -((double) player.m_9236_().m_46467_() + partialTick) / ticks * Math.PI * 2.0;
    }

    private WeaponVisualState() {}
}
