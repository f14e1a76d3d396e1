// Stand-in for the host (Minecraft 1.20.1 with Forge 47): one line of formatted text, as drawn.
package net.minecraft.util;

public record FormattedCharSequence(String text) {}
