// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a holder of a registered value.
package net.minecraft.core;

public interface Holder<T> {
    T m_203334_();

    /** A holder of the value itself. */
    static <T> Holder<T> m_205709_(T value) {
        return () -> value;
    }
}
