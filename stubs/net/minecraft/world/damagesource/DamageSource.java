// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a cause of damage: the entity that dealt it and the one behind it.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    /** The entity responsible: the shooter of an arrow, the attacker of a melee hit. */
    public Entity m_7639_() {
        return causingEntity;
    }

    /** The entity that touched the victim: the arrow, or the attacker itself. */
    public Entity m_7640_() {
        return directEntity;
    }
}
