// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a client particle: what it shows, where, and its speed.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public class Particle {
    public final ParticleOptions options;
    public final double x, y, z;
    public double xd, yd, zd;

    public Particle(ParticleOptions options, double x, double y, double z) {
        this.options = options;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_172260_(double xd, double yd, double zd) {
        this.xd = xd;
        this.yd = yd;
        this.zd = zd;
    }
}
