// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a block type.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block(float destroySpeed, boolean air) {
        this.defaultState = new BlockState(destroySpeed, air);
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
