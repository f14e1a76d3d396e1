// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a client particle.
package net.minecraft.client.particle;

public class Particle {
    public void m_172260_(double xd, double yd, double zd) {}
}
