// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the client's connection to a server.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    /** The client leaves the server it played on. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
