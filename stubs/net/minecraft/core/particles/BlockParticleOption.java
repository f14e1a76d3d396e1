// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a particle showing a block, such as a chip of it.
package net.minecraft.core.particles;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockParticleOption implements ParticleOptions {
    public BlockParticleOption(ParticleType<BlockParticleOption> type, BlockState state) {}

    public BlockParticleOption setPos(BlockPos pos) {
        return this;
    }
}
