// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the client options: key mappings and the particle setting.
package net.minecraft.client;

public class Options {
    public final KeyMapping f_92095_ = new KeyMapping("key.use");
    public final KeyMapping f_92096_ = new KeyMapping("key.attack");
    private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

    public OptionInstance<ParticleStatus> m_231929_() {
        return particles;
    }
}
