// Stand-in for the host (Minecraft 1.20.1 with Forge 47): text colours and styles.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY, GOLD, GRAY, GREEN, RED
}
