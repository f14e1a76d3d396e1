/*
 * Static helpers that emit server-side particle bursts for combat actions, each placing particles
 * at points computed from a player, a target or a given position. Nothing is stored between calls,
 * so they can be called in any order.
 */
package com.quavoza.arsenal.combat;

import com.quavoza.arsenal.item.WeaponTier;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public final class VisualEffects {

    public static void morningStarSweep(ServerLevel level, ServerPlayer player, WeaponTier tier,
                                        double range, double forwardReach) {
        Vec3 look = player.m_20154_().m_82542_(1, 0, 1).m_82541_();
        // Horizontal vector perpendicular to the look direction
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_);
        for (int i = 0; i <= 8; i++) {
            // Spreads nine points evenly from -range to +range across the look direction; for
            // range 2 the offsets are -2, -1.5, … 1.5, 2, with i = 4 landing on the centre line.
            double side = -range + (range * 2) * i / 8.0;
            Vec3 point = player.m_20182_().m_82549_(look.m_82490_(forwardReach)).m_82549_(right.m_82490_(side));
            level.m_8767_(ParticleTypes.f_123766_, point.f_82479_, player.m_20186_() + 1.0, point.f_82481_, 1,
                    0, 0, 0, 0);
        }
    }

    public static void morningStarCharge(ServerLevel level, ServerPlayer player, double progress) {
        Vec3 look = player.m_20154_().m_82542_(1, 0, 1);
        Vec3 right = new Vec3(-look.f_82481_, 0, look.f_82479_);
        // The particle rises with progress, from 1.85 at progress 0 to 2.1 at progress 1, and sits
        // slightly to one side and behind the player.
        Vec3 point = player.m_20182_().m_82520_(0, 1.85 + progress * 0.25, 0)
                .m_82549_(right.m_82490_(0.3))
                .m_82546_(look.m_82490_(0.12));
        // Once progress reaches 1.0 the particle type changes and the count doubles from 2 to 4,
        // marking a full charge.
        level.m_8767_(progress >= 1.0 ? ParticleTypes.f_123808_ : ParticleTypes.f_123797_,
                point.f_82479_, point.f_82480_, point.f_82481_, progress >= 1.0 ? 4 : 2, 0.08, 0.1, 0.08, 0.02);
    }

    public static void armorFracture(ServerLevel level, LivingEntity target, int stacks) {
        // Centres the effect at 55% of the target's height above m_20186_.
        double y = target.m_20186_() + target.m_20206_() * 0.55;
        // More stacks give more particles: 3 stacks emit 14. The spread scales with the target's
        // width and height, so larger targets get a wider burst.
        level.m_8767_(ParticleTypes.f_123798_, target.m_20185_(), y, target.m_20189_(),
                8 + stacks * 2, target.m_20205_() * 0.35, target.m_20206_() * 0.25,
                target.m_20205_() * 0.35, 0.12);
        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), y, target.m_20189_(), 12,
                target.m_20205_() * 0.45, target.m_20206_() * 0.35,
                target.m_20205_() * 0.45, 0.18);
    }

    public static void ballFullCharge(ServerLevel level, ServerPlayer player) {
        level.m_8767_(ParticleTypes.f_123808_, player.m_20185_(), player.m_20186_() + 1.1,
                player.m_20189_(), 24, 0.65, 0.55, 0.65, 0.16);
    }

    public static void ballRelease(ServerLevel level, Vec3 ball) {
        level.m_8767_(ParticleTypes.f_123797_, ball.f_82479_, ball.f_82480_, ball.f_82481_, 5, 0.12, 0.12, 0.12, 0.02);
    }

    private VisualEffects() {
    }
}
