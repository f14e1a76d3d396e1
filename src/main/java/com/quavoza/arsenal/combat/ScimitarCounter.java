/*
 * Couples two Forge listeners through one persistent-data key on the player. An uncanceled shield
 * block that stops some damage while a scimitar is in either hand writes an expiry time. The
 * player's next direct, positive-damage hit with a scimitar as the attacking stack inside that
 * window removes the key and multiplies the damage. register must run for either half to fire.
 */
package com.quavoza.arsenal.combat;

import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.config.SyncedConfig;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Scimitar counterstance: a shield block while holding a scimitar primes a timed counter window.
 * The player's next direct melee hit with a scimitar inside the window deals multiplied damage
 * and spends the counter.
 */
public final class ScimitarCounter {

    /** getPersistentData key: counter-window expiry (level game time); removed once the counter is spent. */
    static final String CHARGED_UNTIL = "ArsenalScimitarCounterUntil";

    public static void register() {
        IEventBus bus = MinecraftForge.EVENT_BUS;
        bus.addListener(ScimitarCounter::onShieldBlock);
        // LOW priority runs after normal-priority hurt listeners, so the multiplier applies to
        // their adjusted amount.
        bus.addListener(EventPriority.LOW, ScimitarCounter::onHurt);
    }

    public static boolean holdsScimitar(Player player) {
        // Either hand primes the counter, but onHurt only accepts the attacking stack.
        return isScimitar(player.m_21205_()) || isScimitar(player.m_21206_());
    }

    private static boolean isScimitar(ItemStack stack) {
        return stack.m_41720_() instanceof ArsenalWeaponItem weapon && weapon.kind() == WeaponKind.SCIMITAR;
    }

    /** A real block opens the counterstance (re-blocks refresh the timer); no-op for other weapons. */
    public static void blocked(Player player) {
        if (player.m_9236_().f_46443_ || !holdsScimitar(player)) {
            return;
        }
        long now = player.m_9236_().m_46467_();
        // Read before the write so the stance sound plays only when a new window opens, not when a
        // re-block extends an active one.
        boolean startedCharge = !isCharged(player);
        // Window length is seconds times 20 ticks: 3 seconds at game time 1000 gives an expiry of
        // 1060.
        player.getPersistentData().m_128356_(CHARGED_UNTIL,
                now + SyncedConfig.get("counterSeconds", ArsenalConfig.SCIMITAR_COUNTER_SECONDS) * 20L);
        if (startedCharge) {
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11677_,
                    SoundSource.PLAYERS, 0.8F, 1.7F);
        }
    }

    /** Counterstance charged (timed window). */
    public static boolean isCharged(Player player) {
        // Inclusive bound: with expiry 1060 the counter still fires at time 1060 but not at 1061.
        return player.getPersistentData().m_128454_(CHARGED_UNTIL) >= player.m_9236_().m_46467_();
    }

    /** The counter payoff: pure damage multiply. */
    public static float counterDamage(float amount, double multiplier) {
        // For example, 8 damage with multiplier 1.5 gives 12.
        return amount * (float) multiplier;
    }

    private static void onShieldBlock(ShieldBlockEvent event) {
        if (!event.isCanceled() && event.getEntity() instanceof Player player
                && event.getBlockedDamage() > 0) {
            blocked(player);
        }
    }

    private static void onHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof Player player)
                || event.getSource().m_7640_() != player // projectiles never consume the window
                || player.m_9236_().f_46443_ || !isScimitar(TierEffects.attackingStack(player))) {
            return;
        }
        // Hits of zero or less leave the window open instead of spending it.
        if (!isCharged(player) || event.getAmount() <= 0) {
            return;
        }
        // Removed before scaling so one block pays out once. Any further hit in the same window
        // reads as uncharged.
        player.getPersistentData().m_128473_(CHARGED_UNTIL);
        event.setAmount(counterDamage(event.getAmount(),
                SyncedConfig.get("counterMultiplier", ArsenalConfig.SCIMITAR_COUNTER_MULTIPLIER)));
        if (player.m_9236_() instanceof ServerLevel level) {
            LivingEntity target = event.getEntity();
            level.m_8767_(ParticleTypes.f_123808_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                    14, 0.3, 0.3, 0.3, 0.2);
            level.m_5594_(null, player.m_20183_(), SoundEvents.f_12313_,
                    SoundSource.PLAYERS, 1.0F, 1.2F);
        }
    }

    private ScimitarCounter() {}
}
