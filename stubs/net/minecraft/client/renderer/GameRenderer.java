// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the game renderer's shaders.
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color");

    public static ShaderInstance m_172811_() {
        return POSITION_COLOR;
    }
}
