// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a key mapping and whether its key is down.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private boolean down;

    public KeyMapping(String name) {
        this.name = name;
    }

    public boolean m_90857_() {
        return down;
    }

    public void m_7249_(boolean down) {
        this.down = down;
    }

    @Override
    public String toString() {
        return name;
    }
}
