// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the vanilla particle types.
package net.minecraft.core.particles;

/**
 * Bare, unregistered instances, whereas the game registers each particle type.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123766_ = new SimpleParticleType();
    public static final SimpleParticleType f_123797_ = new SimpleParticleType();
    public static final SimpleParticleType f_123798_ = new SimpleParticleType();
    public static final SimpleParticleType f_123808_ = new SimpleParticleType();
    public static final SimpleParticleType f_175830_ = new SimpleParticleType();
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>();
}
