// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the sounds one sound event picks from.
package net.minecraft.client.sounds;

public class WeighedSoundEvents {
}
