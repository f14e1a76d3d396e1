// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a widget tooltip, and text split into tooltip lines.
package net.minecraft.client.gui.components;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Tooltip {
    private Tooltip() {}

    public static Tooltip m_257550_(Component message) {
        return new Tooltip();
    }

    /** One line per line of the text. */
    public static List<FormattedCharSequence> m_257868_(Minecraft minecraft, Component message) {
        return Arrays.stream(message.getString().split("\n")).map(line -> new FormattedCharSequence()).toList();
    }
}
