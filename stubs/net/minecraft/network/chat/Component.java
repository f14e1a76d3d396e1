// Stand-in for the host (Minecraft 1.20.1 with Forge 47): chat text.
package net.minecraft.network.chat;

/**
 * Only getString is declared here; the game's Component also gives style and siblings.
 */
public interface Component {
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("", null);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key);
    }

    static MutableComponent m_264568_(String key, String fallback) {
        return new MutableComponent(fallback, key);
    }
}
