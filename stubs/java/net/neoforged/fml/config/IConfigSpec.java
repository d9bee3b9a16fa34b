// Stand-in for FML's IConfigSpec (net.neoforged.fml.config.IConfigSpec): marker for a config specification.
package net.neoforged.fml.config;

public interface IConfigSpec {}
