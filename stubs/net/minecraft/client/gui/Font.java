// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the GUI font; text is not measured, so a text is one line.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        return List.of(new FormattedCharSequence());
    }
}
