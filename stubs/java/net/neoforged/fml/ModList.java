// Stand-in for FML's ModList (net.neoforged.fml.ModList): which mod ids are loaded. setLoadedMods is stand-in only (the loader fills it).
package net.neoforged.fml;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>();

    public static ModList get() { return INSTANCE; }
    public static void setLoadedMods(Collection<String> modIds) { INSTANCE.loaded.clear(); INSTANCE.loaded.addAll(modIds); }
    public boolean isLoaded(String modId) { return loaded.contains(modId); }
    public List<String> getModIds() { return List.copyOf(loaded); }
}
