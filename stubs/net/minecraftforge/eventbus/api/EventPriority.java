// Stand-in for the host (Minecraft 1.20.1 with Forge 47): listener priorities, highest first.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, NORMAL, LOW, LOWEST
}
