// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the outcome of a click.
package net.minecraft.world;

public enum InteractionResult { CONSUME, PASS }
