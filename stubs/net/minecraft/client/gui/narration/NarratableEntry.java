// Stand-in for the host (Minecraft 1.20.1 with Forge 47): something on a screen that narration reads.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
