// Stand-in for FML's ModContainer (net.neoforged.fml.ModContainer): a loaded mod and its registered configs, where
// the ModContainer(String) constructor and getConfigs() are stand-in only.
package net.neoforged.fml;

import java.util.EnumMap;
import java.util.Map;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) { this.modId = modId; }
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) { configs.put(type, spec); }
    public Map<ModConfig.Type, IConfigSpec> getConfigs() { return configs; }
    @Override public String toString() { return "ModContainer[" + modId + "]"; }
}
