// Stand-in for FML's ModContainer (net.neoforged.fml.ModContainer): a loaded mod and its registered configs.
package net.neoforged.fml;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final Map<ModConfig.Type, IConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);

    public ModContainer(String modId) { this.modId = modId; }
    public String getModId() { return modId; }
    public String getNamespace() { return modId; }
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) { registerConfig(type, spec, modId + "-" + type.extension() + ".toml"); }
    public void registerConfig(ModConfig.Type type, IConfigSpec spec, String fileName) {
        if (configs.putIfAbsent(type, spec) != null) throw new IllegalStateException("Mod " + modId + " registered two " + type + " configs");
    }
    public Map<ModConfig.Type, IConfigSpec> getConfigs() { return Collections.unmodifiableMap(configs); }
    @Override public String toString() { return "ModContainer[" + modId + "]"; }
}
