// Stand-in for the host (Minecraft 1.20.1 with Forge 47): how an item model is placed.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE }
