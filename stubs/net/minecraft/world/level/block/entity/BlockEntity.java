// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a block's stored state (the stand-in world places none).
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
