// Stand-in for Minecraft's RandomSource (net.minecraft.util.RandomSource): a java.util.Random behind the vanilla interface.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource create() { return new Impl(new Random()); }

    int nextInt(int bound);
    float nextFloat();

    record Impl(Random random) implements RandomSource {
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public float nextFloat() { return random.nextFloat(); }
    }
}
