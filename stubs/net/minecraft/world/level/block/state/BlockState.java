// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a placed block's state; here its block, hardness and whether it is air (else a full cube).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;
    private final float destroySpeed;
    private final boolean air;

    public BlockState(Block block, float destroySpeed, boolean air) {
        this.block = block;
        this.destroySpeed = destroySpeed;
        this.air = air;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return air;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return destroySpeed;
    }
}
