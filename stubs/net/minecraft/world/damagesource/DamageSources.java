// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the level's factory of common damage sources.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static final Holder<DamageType> PLAYER = Holder.m_205709_(new DamageType("player"));
    private static final Holder<DamageType> MOB = Holder.m_205709_(new DamageType("mob"));
    private static final Holder<DamageType> FALL = Holder.m_205709_(new DamageType("fall"));

    /** A player's melee hit: the player is both the direct and the causing entity. */
    public DamageSource m_269075_(Player player) {
        return new DamageSource(PLAYER, player, player);
    }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(MOB, mob, mob);
    }

    public DamageSource m_268989_() {
        return new DamageSource(FALL, (Entity) null, null);
    }
}
