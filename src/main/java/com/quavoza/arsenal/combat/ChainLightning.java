/*
 * Runs a server-side chain of damaging hops that starts at the given target. Each hop draws a
 * particle arc from the previous point, hits the current entity with the next configured damage
 * value, then picks the closest valid, not-yet-struck entity within range that the current entity
 * can see. A shared set of entity ids, seeded with the attacker, keeps any entity from being hit
 * twice in one chain. The chain ends when the damage list runs out or no candidate is found. One
 * sound plays at the original target if anything took damage.
 */
package com.quavoza.arsenal.combat;

import com.quavoza.arsenal.config.ArsenalConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Arcs lightning from the attacker through the target and on to the nearest visible foes,
 * one hop per configured damage value.
 */
public final class ChainLightning {

    /** Chains the strike and returns every entity that actually took damage. */
    public static List<LivingEntity> strike(Player attacker, LivingEntity target) {
        List<LivingEntity> chained = new ArrayList<>();
        // Returns an empty list when the feature is off or the attacker's level is not a
        // ServerLevel, so only the server deals damage or spawns particles.
        if (!ArsenalConfig.CHAIN_LIGHTNING.get() || !(attacker.m_9236_() instanceof ServerLevel level)) {
            return chained;
        }
        List<? extends Double> damage = ArsenalConfig.CHAIN_LIGHTNING_DAMAGE.get();
        double range = ArsenalConfig.CHAIN_LIGHTNING_RANGE.get();
        // One source is built per strike and reused on every hop, with the attacker as causing
        // entity and no direct entity.
        DamageSource source = new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(DamageTypes.f_268530_), null, attacker);
        Set<Integer> struck = new HashSet<>();
        struck.add(attacker.m_19879_());
        Vec3 from = attacker.m_146892_();
        LivingEntity current = target;
        // Hop count equals the damage list size: with [6, 4, 2] at most three entities are hit,
        // the first taking 6. An empty list means no hop and an empty result.
        for (int hop = 0; hop < damage.size() && current != null; hop++) {
            // Recorded before the search so the current entity cannot be chosen as its own
            // successor.
            struck.add(current.m_19879_());
            Vec3 to = current.m_20191_().m_82399_();
            arc(level, from, to);
            // Reset invulnerability frames so every hop can land its damage.
            current.f_19802_ = 0;
            // Only hops whose hurt call returns true are collected, so an entity that shrugs off
            // the hit still passes the chain on but is left out of the result.
            if (current.m_6469_(source, damage.get(hop).floatValue())) {
                chained.add(current);
            }
            from = to;
            LivingEntity nearest = null;
            // Candidates come from a cube, but this squared-range bound trims its corners: with
            // range 5 the limit is 25, so a corner candidate at squared distance 40 is never
            // picked.
            double nearestDist = range * range;
            for (LivingEntity candidate : level.m_6443_(LivingEntity.class,
                    current.m_20191_().m_82400_(range),
                    e -> !struck.contains(e.m_19879_()) && validTarget(attacker, e))) {
                double dist = candidate.m_20280_(current);
                // Because of <=, a tie goes to the later candidate in iteration order.
                if (dist <= nearestDist && current.m_142582_(candidate)) {
                    nearestDist = dist;
                    nearest = candidate;
                }
            }
            current = nearest;
        }
        if (!chained.isEmpty()) {
            // Plays once per strike, at the first target's position rather than the last hop's.
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12089_,
                    SoundSource.PLAYERS, 0.6F, 1.4F + level.m_213780_().m_188501_() * 0.2F);
        }
        return chained;
    }

    /**
     * Rejects the attacker and any entity failing the first three checks. A player target also
     * needs m_7099_ to pass and either no server or m_129799_ true, while non-players need nothing
     * more.
     */
    private static boolean validTarget(Player attacker, LivingEntity target) {
        if (target == attacker || !target.m_6084_() || target.m_5833_() || attacker.m_7307_(target)) {
            return false;
        }
        return !(target instanceof Player other)
                || (attacker.m_7099_(other)
                        && (attacker.m_20194_() == null || attacker.m_20194_().m_129799_()));
    }

    private static void arc(ServerLevel level, Vec3 from, Vec3 to) {
        Vec3 step = to.m_82546_(from);
        // Four segments per block with a floor of four: a 2.5-block arc gives 10 segments (11
        // points), and a 0.5-block arc gives 4.
        int segments = Math.max(4, (int) (step.m_82553_() * 4));
        for (int i = 0; i <= segments; i++) {
            Vec3 point = from.m_82549_(step.m_82490_((double) i / segments));
            // Endpoints get no jitter so the arc meets both points exactly. Inner points shift by
            // up to ±0.06 on each axis.
            double jitter = (i == 0 || i == segments) ? 0.0 : 0.12;
            level.m_8767_(ParticleTypes.f_175830_,
                    point.f_82479_ + (level.m_213780_().m_188500_() - 0.5) * jitter,
                    point.f_82480_ + (level.m_213780_().m_188500_() - 0.5) * jitter,
                    point.f_82481_ + (level.m_213780_().m_188500_() - 0.5) * jitter,
                    1, 0, 0, 0, 0);
        }
    }

    private ChainLightning() {}
}
