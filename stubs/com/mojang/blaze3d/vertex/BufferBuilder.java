// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a vertex buffer that records each finished vertex, where and in what colour.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    /** One finished vertex: its position through the pose, and its colour as ARGB. */
    public record Vertex(Vector3f at, int argb) {}

    /** Vertices finished since the buffer was last drawn. */
    public final List<Vertex> vertices = new ArrayList<>();
    private Vector3f at = new Vector3f();
    private int argb = -1;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices.clear();
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        at = pose.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        argb = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(new Vertex(at, argb));
    }
}
