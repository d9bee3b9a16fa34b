// Stand-in for Minecraft's ResourceManager (net.minecraft.server.packs.resources.ResourceManager): lookup and listing of data files.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Optional<Resource> getResource(ResourceLocation location);
    Map<ResourceLocation, Resource> listResources(String folder, Predicate<ResourceLocation> filter);
}
