// Stand-in for FML's ModConfig (net.neoforged.fml.config.ModConfig): the config types.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON, SERVER }
}
