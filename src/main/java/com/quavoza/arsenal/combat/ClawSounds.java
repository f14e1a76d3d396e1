/*
 * Counts each player's consecutive slashes on the server by game time. Every hit plays the slash
 * sound, and every third hit of a combo adds a quieter, higher ring. Counts live in a weak map
 * keyed by player, so entries can be dropped once the player object is no longer referenced.
 */
package com.quavoza.arsenal.combat;

import com.quavoza.arsenal.registry.ModSounds;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

/**
 * Claw melee: every strike plays the slash swoosh; every third strike of a combo
 * adds the metallic ring on top at a higher pitch. The combo breaks after a short idle pause.
 */
public final class ClawSounds {

    /** Idle ticks (1s) after which the combo counter drops. */
    private static final long COMBO_TIMEOUT_TICKS = 20;

    /** player → {hit count, level game time of last hit} */
    private static final Map<Player, long[]> COMBOS = new WeakHashMap<>();

    /**
     * Registers a slash and plays this hit's sounds.
     *
     * @return the current combo hit count (1-based), or 0 on the client.
     */
    public static long slash(Player player) {
        // Clients return 0 without touching the map, so only the server keeps counts.
        if (player.m_9236_().f_46443_) {
            return 0;
        }
        long now = player.m_9236_().m_46467_();
        long[] combo = COMBOS.computeIfAbsent(player, p -> new long[] {0, now});
        // A gap above 20 ticks restarts the count, while a hit exactly 20 ticks later keeps the
        // combo. A fresh entry starts at count 0 with time now, so its first hit never triggers a
        // reset.
        if (now - combo[1] > COMBO_TIMEOUT_TICKS) {
            combo[0] = 0;
        }
        combo[0]++;
        combo[1] = now;

        player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.CLAWS_SLASH.get(),
                SoundSource.PLAYERS, 0.7F, 1.25F + player.m_217043_().m_188501_() * 0.25F);
        if (ringsOn(combo[0])) {
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.CLAWS_RING.get(),
                    SoundSource.PLAYERS, 0.22F, 1.8F + player.m_217043_().m_188501_() * 0.15F);
        }
        return combo[0];
    }

    /** Rings layer on every third hit of a combo. */
    public static boolean ringsOn(long hit) {
        // Hits 3, 6 and 9 ring. Zero and negative counts never do.
        return hit > 0 && hit % 3 == 0;
    }

    private ClawSounds() {}
}
