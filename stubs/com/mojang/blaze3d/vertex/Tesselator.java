// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the shared immediate buffer; end() records its vertices as drawn.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    private final BufferBuilder builder = new BufferBuilder();
    /** Every vertex drawn through end(), in order. */
    public final List<BufferBuilder.Vertex> drawn = new ArrayList<>();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
        drawn.addAll(builder.vertices);
        builder.vertices.clear();
    }
}
