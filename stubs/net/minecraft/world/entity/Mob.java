// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a mob: a living entity with its own gear.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public void m_21557_(boolean noAi) {}
}
