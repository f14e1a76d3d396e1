// Stand-in for the host (Minecraft 1.20.1 with Forge 47): where vertices are written, one call chain per vertex.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_85969_(int light);

    void m_5752_();
}
