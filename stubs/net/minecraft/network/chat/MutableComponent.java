// Stand-in for the host (Minecraft 1.20.1 with Forge 47): chat text that holds its literal text or translation key; a key reads as the loaded language has it (I18n), else as its fallback or itself.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.client.resources.language.I18n;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        return this;
    }

    /** A copy with the same text, key and siblings. */
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, key);
        copy.siblings.addAll(siblings);
        return copy;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(key == null ? text : I18n.LANGUAGE.getOrDefault(key, text != null ? text : key));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
