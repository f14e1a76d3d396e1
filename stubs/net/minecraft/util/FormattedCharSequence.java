// Stand-in for the host (Minecraft 1.20.1 with Forge 47): one line of formatted text.
package net.minecraft.util;

public class FormattedCharSequence {}
