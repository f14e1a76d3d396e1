// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a particle without options, its own options.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
}
