// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the sound manager.
package net.minecraft.client.sounds;

public class SoundManager {
}
