// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the particle engine.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        return new Particle();
    }
}
