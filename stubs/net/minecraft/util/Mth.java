// Stand-in for the host (Minecraft 1.20.1 with Forge 47): math helpers.
package net.minecraft.util;

public class Mth {
    /**
     * Exact Math.sin here, where Minecraft reads a 65536-entry lookup table.
     */
    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }
}
