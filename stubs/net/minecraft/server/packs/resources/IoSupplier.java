// Stand-in for the host (Minecraft 1.20.1 with Forge 47): opens a resource.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
