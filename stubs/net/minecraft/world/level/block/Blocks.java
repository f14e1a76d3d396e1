// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the vanilla blocks the mod and its tests place.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50016_ = new Block(0.0F, true);
    public static final Block f_50069_ = new Block(1.5F, false);

    private Blocks() {}
}
