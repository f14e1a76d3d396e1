// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the loaded sound buffers.
package net.minecraft.client.sounds;

public class SoundBufferLibrary {
}
