// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a pack offered to the game: its id, title and how to open it.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class Pack {
    public enum Position { TOP, BOTTOM }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources m_247679_(String id);
    }

    private final String id;
    private final Component title;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final Position position;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources, Position position) {
        this.id = id;
        this.title = title;
        this.required = required;
        this.resources = resources;
        this.position = position;
    }

    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources,
            PackType type, Position position, PackSource source) {
        return new Pack(id, title, required, resources, position);
    }

    public String m_10446_() {
        return id;
    }

    public Component m_10429_() {
        return title;
    }

    public boolean m_10449_() {
        return required;
    }

    public Position m_10451_() {
        return position;
    }

    public PackResources m_10445_() {
        return resources.m_247679_(id);
    }
}
