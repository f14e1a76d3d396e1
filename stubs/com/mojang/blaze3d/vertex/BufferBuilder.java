// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a vertex buffer that records each finished vertex.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    /** One vertex as written: the position after the pose matrix, colour 0-255, texture and light. */
    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha, float u, float v, int light) {}

    /** Vertices finished since the buffer was last drawn. */
    public final List<Vertex> vertices = new ArrayList<>();
    private final Vector3f at = new Vector3f();
    private final int[] colour = new int[4];
    private float u, v;
    private int light;

    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        vertices.clear();
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        pose.transformPosition(x, y, z, at);
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        colour[0] = red;
        colour[1] = green;
        colour[2] = blue;
        colour[3] = alpha;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        this.light = light;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(new Vertex(at.x, at.y, at.z, colour[0], colour[1], colour[2], colour[3], u, v, light));
    }
}
