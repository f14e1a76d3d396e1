// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a stream of decoded audio.
package net.minecraft.client.sounds;

public interface AudioStream {
}
