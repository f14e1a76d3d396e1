// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a placed block's state; here its hardness and whether it is air (else a full cube).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;

public class BlockState {
    private final float destroySpeed;
    private final boolean air;

    public BlockState(float destroySpeed, boolean air) {
        this.destroySpeed = destroySpeed;
        this.air = air;
    }

    public boolean m_60795_() {
        return air;
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return destroySpeed;
    }
}
