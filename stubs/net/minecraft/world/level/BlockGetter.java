// Stand-in for the host (Minecraft 1.20.1 with Forge 47): what holds blocks.
package net.minecraft.world.level;

public interface BlockGetter {}
