// Stand-in for Minecraft's RandomSource, written for this mod's tests and example; not the host's code.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    int m_188503_(int bound);

    float m_188501_();

    boolean m_188499_();

    double m_188500_();

    long nextLong();

    static RandomSource create(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public int m_188503_(int bound) { return r.nextInt(bound); }
            public float m_188501_() { return r.nextFloat(); }
            public boolean m_188499_() { return r.nextBoolean(); }
            public double m_188500_() { return r.nextDouble(); }
            public long nextLong() { return r.nextLong(); }
        };
    }
}
