/*
 * Derives swing phases for pose code from two sources: noteSwing, called from combat events, and
 * tick, which polls each player's swing fields. Both write into one Swing per player, held in a
 * weak map. Each swing sets a shared clock for the latest swing and a clock for the swung hand,
 * with the duration taken from cooldownTicks at that moment. notedTick keeps tick from counting a
 * swing that noteSwing already recorded. The phase readers divide elapsed ticks by the duration
 * and report -1 outside 0 to 1, and tick must run every client tick for wasSwinging, lastProgress
 * and lastUsingTick to stay current.
 */
package com.quavoza.arsenal.client.pose;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;

/**
 * Tracks swing start, duration and count per player and per hand, so attack
 * poses can read a swing phase that runs over the player's attack cooldown.
 */
public final class AttackTiming {
    /**
     * Per-player swing state. Start, duration and count are also kept per
     * hand, so each hand has its own phase clock.
     */
    private static final class Swing {
        /**
         * These hold the previous tick's f_20911_ and f_20913_. A swing counts as new when it
         * starts, or when its progress drops below the last value.
         */
        boolean wasSwinging;
        int lastProgress;
        /**
         * Long.MIN_VALUE means no swing yet, and phase then returns -1.
         */
        long startTick = Long.MIN_VALUE;
        /**
         * Used only until the first swing sets a real duration.
         */
        int durationTicks = 6;
        int count;
        InteractionHand hand = InteractionHand.MAIN_HAND;
        /**
         * Indexed by InteractionHand ordinal, with one slot per hand.
         */
        final long[] handStart = {Long.MIN_VALUE, Long.MIN_VALUE};
        final int[] handDuration = {6, 6};
        final int[] handCount = {0, 0};
        // Tick of the last swing reported through noteSwing; the poll in
        // tick() skips swings that were already noted.
        long notedTick = Long.MIN_VALUE;
        /** Last tick the player was using an item. */
        long lastUsingTick = Long.MIN_VALUE;
        /** True when the most recent swing started right after item use. */
        boolean fromGuard;
    }

    private static final Map<Player, Swing> SWINGS = new WeakHashMap<>();
    private static Swing swing(Player player) {
        // State is created lazily, and tick creates one for every player in the level.
        return SWINGS.computeIfAbsent(player, k -> new Swing());
    }

    /**
     * Records a swing reported directly by a combat event, starting the
     * shared and the hand's phase clock at the current cooldown.
     */
    public static void noteSwing(Player player, InteractionHand hand) {
        if (player.m_9236_() == null) return;
        Swing s = swing(player);
        long now = player.m_9236_().m_46467_();
        int h = hand.ordinal();
        s.handStart[h] = now;
        // The duration is fixed when the swing starts, so a later change in attack speed does not
        // stretch a swing already running.
        s.handDuration[h] = cooldownTicks(player);
        s.handCount[h]++;
        s.startTick = now;
        s.durationTicks = s.handDuration[h];
        s.hand = hand;
        s.count++;
        // Lets tick recognise this swing over this tick and the next, so it is not counted twice.
        s.notedTick = now;
        // A swing within two ticks of item use counts as out of guard.
        s.fromGuard = s.lastUsingTick >= now - 2;
    }

    /**
     * Detects new swings from the vanilla swing state of every player in the
     * level (a swing start, or the swing progress restarting) and arms the
     * shared clock and the swung hand's clock.
     */
    public static void tick() {
        Minecraft mc = Minecraft.m_91087_();
        // With no level, all state is dropped, so counts start again from zero.
        if (mc.f_91073_ == null) { SWINGS.clear(); return; }
        long now = mc.f_91073_.m_46467_();
        for (Player player : mc.f_91073_.m_6907_()) {
            Swing s = swing(player);
            boolean swinging = player.f_20911_;
            // Swings already recorded by noteSwing are not armed again.
            boolean noted = s.notedTick >= now - 1;
            if (swinging && !noted
                    && (!s.wasSwinging || player.f_20913_ < s.lastProgress)) {
                // The start is back-dated by the current progress. For example, progress 2 seen at
                // tick 100 gives a start at tick 98.
                s.startTick = now - Math.max(0, player.f_20913_);
                s.durationTicks = cooldownTicks(player);
                // A null hand falls back to the main hand.
                s.hand = player.f_20912_ != null ? player.f_20912_ : InteractionHand.MAIN_HAND;
                s.count++;
                int h = s.hand.ordinal();
                s.handStart[h] = s.startTick;
                s.handDuration[h] = s.durationTicks;
                s.handCount[h]++;
                // A swing within two ticks of item use counts as out of guard.
                s.fromGuard = s.lastUsingTick >= now - 2;
            }
            // Recorded after the swing check, so a swing detected this tick compares against item
            // use from earlier ticks, within the two-tick window.
            if (player.m_6117_()) s.lastUsingTick = now;
            s.wasSwinging = swinging;
            s.lastProgress = player.f_20913_;
        }
    }

    /**
     * The swing duration in ticks, derived from the player's current attack
     * speed (20 / speed) and clamped to 4..40.
     */
    public static int cooldownTicks(Player player) {
        AttributeInstance speed = player.m_21051_(Attributes.f_22283_);
        double value = speed == null ? 4.0 : speed.m_22135_();
        // Examples: speed 4.0 gives 5 ticks and 1.6 gives 12.5, rounded to 13. Speed 10 gives 2,
        // clamped to 4. A missing attribute gives 5. A speed of 0 or below is floored to 0.05,
        // giving 400, which is clamped to 40.
        return Math.max(4, Math.min(40, (int) Math.round(20.0 / Math.max(0.05, value))));
    }

    /** Debug overrides for the local player; a negative value leaves the live state. */
    public static float debugPhase = -1f;
    /**
     * Applies only while debugPhase is also non-negative, since debug() gates both.
     */
    public static int debugCount = -1;

    private static boolean debug(Player player) {
        return debugPhase >= 0f
            && player == Minecraft.m_91087_().f_91074_;
    }

    /** Phase 0→1 of the most recent swing, -1 when not mid-swing. */
    public static float phase(Player player, float partialTicks) {
        if (debug(player)) return debugPhase;
        Swing s = SWINGS.get(player);
        if (s == null || s.startTick == Long.MIN_VALUE) return -1f;
        // Example: start 100, duration 10, tick 105 and partial 0.5 give 0.55.
        float phase = (player.m_9236_().m_46467_() - s.startTick + partialTicks)
            / s.durationTicks;
        // A phase of 1 or more, after the swing ends, reads as -1, the same as no swing.
        return phase >= 0f && phase < 1f ? phase : -1f;
    }

    /**
     * Swing phase for a specific hand, -1 when that hand is not mid-swing.
     * Each hand runs against its own recorded duration.
     */
    public static float phase(Player player, float partialTicks,
                              InteractionHand hand) {
        if (debug(player)) return debugPhase;
        Swing s = SWINGS.get(player);
        int h = hand.ordinal();
        if (s == null || s.handStart[h] == Long.MIN_VALUE) return -1f;
        // Uses the hand's own start and duration, so both hands can be mid-swing at once.
        float phase = (player.m_9236_().m_46467_() - s.handStart[h] + partialTicks)
            / s.handDuration[h];
        return phase >= 0f && phase < 1f ? phase : -1f;
    }

    /** This hand's total swing count. */
    public static int count(Player player, InteractionHand hand) {
        if (debug(player) && debugCount >= 0) return debugCount;
        Swing s = SWINGS.get(player);
        return s == null ? 0 : s.handCount[hand.ordinal()];
    }

    /** Total swing count across hands. */
    public static int count(Player player) {
        if (debug(player) && debugCount >= 0) return debugCount;
        Swing s = SWINGS.get(player);
        return s == null ? 0 : s.count;
    }

    /** The hand of the most recent swing. */
    public static InteractionHand hand(Player player) {
        Swing s = SWINGS.get(player);
        // Before any swing is recorded, the main hand is reported.
        return s == null ? InteractionHand.MAIN_HAND : s.hand;
    }

    /** Did the most recent swing start out of item use (guard)? */
    public static boolean fromGuard(Player player) {
        Swing s = SWINGS.get(player);
        return s != null && s.fromGuard;
    }

    private AttackTiming() {}
}
