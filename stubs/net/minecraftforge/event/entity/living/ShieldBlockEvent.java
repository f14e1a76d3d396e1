// Stand-in for the host (Minecraft 1.20.1 with Forge 47): posted when a shield blocks a hit; cancelling lets the hit through.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class ShieldBlockEvent extends LivingEvent {
    private final float blocked;

    public ShieldBlockEvent(LivingEntity blocker, float blocked) {
        super(blocker);
        this.blocked = blocked;
    }

    public float getBlockedDamage() {
        return blocked;
    }
}
