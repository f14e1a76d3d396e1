/*
 * Hands a pose mutator to the optional Mo' Bends library through reflection, so weapon poses
 * survive its skinning. On the first call, adopt looks up two context accessors and
 * adoptPlayerPoseIf and caches them in static fields. It then passes the current entity, the
 * mutator, the current vanilla model and posing as the keep predicate. Any reflective, linkage or
 * runtime failure sets failed, so the warning is logged only once and every later call returns at
 * once.
 */
package com.quavoza.arsenal.client;

import com.mojang.logging.LogUtils;
import com.quavoza.arsenal.client.pose.WeaponPoses;
import com.quavoza.arsenal.config.ArsenalClientConfig;

import java.lang.reflect.Method;
import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

/**
 * Optional bridge to Mo' Bends. When it animates a player, its skinning replaces
 * the vanilla model state our weapon poses write into. {@code ModCompatManager.adoptPlayerPoseIf}
 * re-applies an external pose mutator after Mo' Bends has posed the model, under
 * a predicate naming who must keep it. Everything here is reflective so Arsenal
 * builds and runs without the library.
 */
public final class MoBendsCompat {
    /**
     * A non-null value marks the lookup as done, and both accessors below are always set before
     * it, so later calls can use all three without checking.
     */
    private static Method adoptPlayerPoseIf;
    private static Method currentEntity;
    private static Method currentModel;
    /**
     * Once set it is never cleared, so a failed lookup or call turns the bridge off for the rest
     * of the session.
     */
    private static boolean failed;

    /**
     * What "keep your pose" means: any player, exactly when our weapon
     * poses intend to drive the swing. Client-only by construction.
     */
    public static boolean posing(LivingEntity entity) {
        // All three checks must hold: the config toggle, a Player, and WeaponPoses.posesArms for
        // that player. Any other entity is left to the library's own animation.
        return ArsenalClientConfig.get(ArsenalClientConfig.MO_BENDS_POSES)
                && entity instanceof Player player
                && WeaponPoses.posesArms(player, Minecraft.m_91087_().m_91296_());
    }

    /** Hand the mutator to Mo' Bends if it is present, loaded, and cooperative. */
    public static void adopt(Object mutator) {
        if (failed) {
            return;
        }
        try {
            if (adoptPlayerPoseIf == null) {
                Class<?> context = Class.forName("goblinbob.mobends.core.client.MoBendsRenderContext");
                currentEntity = context.getMethod("getCurrentEntity");
                currentModel = context.getMethod("getCurrentVanillaModel");
                // The method is found by name alone, without parameter types; if several share the
                // name, the last one getMethods returns is kept.
                for (Method m : Class.forName("goblinbob.mobends.compat.ModCompatManager").getMethods()) {
                    if (m.getName().equals("adoptPlayerPoseIf")) {
                        adoptPlayerPoseIf = m;
                    }
                }
                if (adoptPlayerPoseIf == null) {
                    throw new NoSuchMethodException("ModCompatManager.adoptPlayerPoseIf");
                }
            }
            // A static call with a null receiver. The entity and model are read fresh on every
            // call, while the Method handles come from the cache.
            adoptPlayerPoseIf.invoke(null, currentEntity.invoke(null), mutator,
                    currentModel.invoke(null), (Predicate<LivingEntity>) MoBendsCompat::posing);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            // Runtime failures from inside the invoked method land here too, so one bad call also
            // turns the bridge off for good.
            failed = true;
            LogUtils.getLogger().warn(
                    "Arsenal cannot hand its weapon poses to this Mo' Bends version;"
                            + " Mo' Bends animations will replace them", e);
        }
    }

    private MoBendsCompat() { }
}
