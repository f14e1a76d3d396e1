// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a sound the engine ticks while it plays.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
}
