// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the particle engine; records every particle created.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;

public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();

    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        Particle particle = new Particle(options, x, y, z);
        particle.m_172260_(xd, yd, zd);
        particles.add(particle);
        return particle;
    }
}
