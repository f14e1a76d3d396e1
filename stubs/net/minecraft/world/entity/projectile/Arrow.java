// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an arrow in flight.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Arrow extends Projectile {
    public Arrow(EntityType<? extends Arrow> type, Level level) {
        super(type, level);
    }
}
