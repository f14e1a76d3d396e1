// Stand-in for the host (Minecraft 1.20.1 with Forge 47): loading has finished.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLLoadCompleteEvent extends Event {
}
