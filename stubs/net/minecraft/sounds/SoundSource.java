// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the volume category a sound plays in.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
