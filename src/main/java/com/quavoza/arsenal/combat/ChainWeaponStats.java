/*
 * Timing and reach of the chain weapons, computed alike on server and client so the drawn spin,
 * trail and ring follow the server's hits. A turn of the spinning ball takes 20 / (attack speed +
 * 0.15) ticks, so the iron ball (attack speed 0.5) turns in 31. A flail swing takes one vanilla
 * attack cooldown, 20 / attack speed ticks. Rotation Force adds 0.1 turns a second per level to
 * both; Long Chain adds half a block of reach per level to the spin, the flail and each throw.
 * Attack speed is the player's figure with the stack in the main hand (ParityRules.attribute), so
 * it holds before the held item's modifiers are applied.
 */
package com.quavoza.arsenal.combat;

import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.config.SyncedConfig;
import com.quavoza.arsenal.enchantment.ModEnchantments;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Spin speed, swing interval and reach of the ball and chain and the flail. */
public final class ChainWeaponStats {
    /** Turns a second that each Rotation Force level adds. */
    private static final double ROTATION_FORCE_SPEED = 0.1;
    /** Blocks of reach that each Long Chain level adds. */
    private static final double LONG_CHAIN_REACH = 0.5;

    /** Ticks per turn of the spinning ball: 31 for the iron ball. */
    public static int ballSpinTicks(Player player, ItemStack stack) {
        return ticks(speed(player, stack) + 0.15);
    }

    /** Ticks per turn of the spinning flail. */
    public static int swingIntervalTicks(Player player, ItemStack stack) {
        return ticks(speed(player, stack));
    }

    /** Radius of the spinning flail's ring. */
    public static double flailReach(Player player, ItemStack stack) {
        return SyncedConfig.get("flailReach", ArsenalConfig.FLAIL_REACH) + longChain(stack);
    }

    /** Radius of the spinning ball's hits. */
    public static double ballSpinReach(ItemStack stack) {
        return SyncedConfig.get("ballWindupReach", ArsenalConfig.BALL_WINDUP_REACH) + longChain(stack);
    }

    /** Full reach of a throw at this charge: the per-charge reach times the charge. */
    static double throwReach(ItemStack stack, int charge) {
        return SyncedConfig.get("ballThrowReach", ArsenalConfig.BALL_THROW_REACH) * charge + longChain(stack);
    }

    private static double speed(Player player, ItemStack stack) {
        return ParityRules.attribute(player, stack, Attributes.f_22283_)
                + ROTATION_FORCE_SPEED * ModEnchantments.level(stack, ModEnchantments.ROTATION_FORCE);
    }

    private static double longChain(ItemStack stack) {
        return LONG_CHAIN_REACH * ModEnchantments.level(stack, ModEnchantments.LONG_CHAIN);
    }

    /** 20 ticks a second over turns a second, never under one tick. */
    private static int ticks(double turnsPerSecond) {
        return Math.max(1, (int) Math.round(20.0 / Math.max(0.05, turnsPerSecond)));
    }

    private ChainWeaponStats() {}
}
