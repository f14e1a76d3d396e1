// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an entity in a level.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;

    public Entity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }
}
