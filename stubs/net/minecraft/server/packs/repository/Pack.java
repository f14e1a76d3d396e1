// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a pack offered to the game: its id and how to open it.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public class Pack {
    public enum Position { TOP }

    @FunctionalInterface
    public interface ResourcesSupplier {
        PackResources m_247679_(String id);
    }

    private final String id;
    private final ResourcesSupplier resources;

    private Pack(String id, ResourcesSupplier resources) {
        this.id = id;
        this.resources = resources;
    }

    public static Pack m_245429_(String id, Component title, boolean required, ResourcesSupplier resources,
            PackType type, Position position, PackSource source) {
        return new Pack(id, resources);
    }

    public String m_10446_() {
        return id;
    }

    public PackResources m_10445_() {
        return resources.m_247679_(id);
    }
}
