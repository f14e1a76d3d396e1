// Stand-in for the host (Minecraft 1.20.1 with Forge 47): one sound file of a sound event.
package net.minecraft.client.resources.sounds;

public class Sound {
}
