// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the level's factory of common damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /** A player's melee hit: the player is both the direct and the causing entity. */
    public DamageSource m_269075_(Player player) {
        return new DamageSource(null, player, player);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(null, mob, mob);
    }

    public DamageSource m_268989_() {
        return new DamageSource(null, null, null);
    }
}
