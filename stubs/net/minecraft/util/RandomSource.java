// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a source of random numbers, handing on to java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    double m_188500_();

    int m_188503_(int bound);

    default float m_188501_() {
        return (float) m_188500_();
    }

    static RandomSource m_216327_() {
        return m_216335_(new Random().nextLong());
    }

    static RandomSource m_216335_(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public double m_188500_() { return random.nextDouble(); }
            @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        };
    }
}
