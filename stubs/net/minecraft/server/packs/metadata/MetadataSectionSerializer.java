// Stand-in for the host (Minecraft 1.20.1 with Forge 47): reads a metadata section.
package net.minecraft.server.packs.metadata;

import com.google.gson.JsonObject;

public interface MetadataSectionSerializer<T> {
    String m_7991_();

    T m_6322_(JsonObject json);
}
