// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a text box: its value, length limit, text colour and responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    /** The colour the text is drawn in. */
    public int textColor = 0xE0E0E0;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }

    /** Sets the text, cut to the length limit, and tells the responder, as typing does. */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public void m_94202_(int color) {
        this.textColor = color;
    }

    /** Moves the cursor to the start; the stand-in keeps no cursor. */
    public void m_94198_() {
    }

    /** The cursor blink tick. */
    public void m_94120_() {
    }
}
