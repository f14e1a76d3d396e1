// Stand-in for the host (Minecraft 1.20.1 with Forge 47): GUI drawing.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    public void m_280648_(Font font, FormattedCharSequence text, int x, int y, int color) {}

    public void m_280653_(Font font, Component text, int x, int y, int color) {}
}
