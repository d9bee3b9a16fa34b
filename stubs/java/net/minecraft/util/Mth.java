// Stand-in for Minecraft's Mth (net.minecraft.util.Mth): small math helpers.
package net.minecraft.util;

public final class Mth {
    public static long clamp(long v, long min, long max) { return Math.min(Math.max(v, min), max); }
    private Mth() {}
}
