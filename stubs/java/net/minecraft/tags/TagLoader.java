// Stand-in for Minecraft's TagLoader (net.minecraft.tags.TagLoader): reads the block and item tags from
// data/<ns>/tags/block|item/**.json ("values": ids and "#tag" references); bindAll, which binds them into the built-in registries, is stand-in only.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import org.slf4j.Logger;

public final class TagLoader {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static void bindAll(ResourceManager resources) {
        bind(BuiltInRegistries.BLOCK, "tags/block", resources);
        bind(BuiltInRegistries.ITEM, "tags/item", resources);
    }

    private static <T> void bind(Registry<T> registry, String directory, ResourceManager resources) {
        Map<ResourceLocation, List<String>> raw = new TreeMap<>();
        resources.listResources(directory, id -> id.getPath().endsWith(".json")).forEach((file, resource) -> {
            String path = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(directory.length() + 1, path.length() - 5));
            try (Reader r = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                List<String> values = new ArrayList<>();
                // Only plain string entries are read: an object entry with id and required makes
                // the whole file fail here, and replace is ignored.
                for (JsonElement v : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) values.add(v.getAsString());
                raw.put(id, values);
            } catch (Exception e) {
                LOGGER.error("Couldn't read tag list {} from {}", id, file, e);
            }
        });
        for (ResourceLocation id : raw.keySet()) registry.bindTag(TagKey.create(registry.key(), id), List.copyOf(build(registry, raw, id, new HashSet<>())));
    }

    private static <T> Set<T> build(Registry<T> registry, Map<ResourceLocation, List<String>> raw, ResourceLocation id, Set<ResourceLocation> visiting) {
        Set<T> values = new LinkedHashSet<>();
        if (!visiting.add(id)) return values;
        for (String ref : raw.getOrDefault(id, List.of())) {
            if (ref.startsWith("#")) values.addAll(build(registry, raw, ResourceLocation.parse(ref.substring(1)), visiting));
            else registry.getOptional(ResourceLocation.parse(ref)).ifPresentOrElse(values::add, () -> LOGGER.warn("Tag {} references missing entry {}", id, ref));
        }
        return values;
    }

    private TagLoader() {}
}
