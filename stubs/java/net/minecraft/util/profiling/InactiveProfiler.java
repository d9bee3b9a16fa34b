// Stand-in for Minecraft's InactiveProfiler (net.minecraft.util.profiling.InactiveProfiler): the profiler that records nothing.
package net.minecraft.util.profiling;

public enum InactiveProfiler implements ProfilerFiller { INSTANCE }
