// Stand-in for the host (Minecraft 1.20.1 with Forge 47): render state switches; there is no GPU here, so they change nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    public static void enableBlend() {}

    public static void disableBlend() {}

    public static void defaultBlendFunc() {}

    public static void enableDepthTest() {}

    public static void depthMask(boolean write) {}

    public static void enableCull() {}

    public static void disableCull() {}

    public static void polygonOffset(float factor, float units) {}

    public static void enablePolygonOffset() {}

    public static void disablePolygonOffset() {}

    public static void setShader(Supplier<ShaderInstance> shader) {}
}
