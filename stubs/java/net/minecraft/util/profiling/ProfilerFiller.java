// Stand-in for Minecraft's ProfilerFiller (net.minecraft.util.profiling.ProfilerFiller): profiler sections (nothing is measured).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
