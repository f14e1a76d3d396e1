// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a vertex layout and the primitive mode.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }

    private final String name;

    public VertexFormat(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
