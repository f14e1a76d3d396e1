// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a widget tooltip, and text split into tooltip lines.
package net.minecraft.client.gui.components;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Tooltip {
    private final Component message;

    private Tooltip(Component message) {
        this.message = message;
    }

    public static Tooltip m_257550_(Component message) {
        return new Tooltip(message);
    }

    /** One line per line of the text. */
    public static List<FormattedCharSequence> m_257868_(Minecraft minecraft, Component message) {
        return Arrays.stream(message.getString().split("\n")).map(FormattedCharSequence::new).toList();
    }

    @Override
    public String toString() {
        return message.getString();
    }
}
