// Stand-in for the host (Minecraft 1.20.1 with Forge 47): something on a screen that takes input.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
}
