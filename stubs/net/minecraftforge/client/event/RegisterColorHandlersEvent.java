// Stand-in for the host (Minecraft 1.20.1 with Forge 47): colour handler registration.
package net.minecraftforge.client.event;

import net.minecraft.client.color.item.ItemColor;
import net.minecraftforge.eventbus.api.Event;

public abstract class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        public void register(ItemColor color, net.minecraft.world.item.Item... items) {}
    }
}
