// Stand-in for Minecraft 1.21.1's RandomSource.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Legacy(); }
    static RandomSource create(long seed) { Legacy random = new Legacy(); random.setSeed(seed); return random; }
    void setSeed(long seed);
    float nextFloat();
    double nextGaussian();

    class Legacy extends Random implements RandomSource {
    }
}
