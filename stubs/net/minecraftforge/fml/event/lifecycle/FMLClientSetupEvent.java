// Stand-in for the host (Minecraft 1.20.1 with Forge 47): client setup, on a game client.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    /** Runs the work on the main thread; the loader is on it already. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
