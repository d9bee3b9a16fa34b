// Stand-in for Minecraft's TagLoader (net.minecraft.tags.TagLoader): reads data/<ns>/tags/<registry>/**.json
// ("values": ids, "#tag" references, {"id", "required"} objects; "replace"). Stand-in only: bindAll binds the
// loaded tags into the built-in registries (added to the members already bound, e.g. by Bootstrap, unless "replace" is true).
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import org.slf4j.Logger;

public class TagLoader<T> {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Function<ResourceLocation, Optional<? extends T>> idToValue;
    private final String directory;
    private Function<ResourceLocation, Collection<T>> existing = id -> List.of();

    public TagLoader(Function<ResourceLocation, Optional<? extends T>> idToValue, String directory) { this.idToValue = idToValue; this.directory = directory; }

    private record Entry(String ref, boolean required) {}
    private record Raw(boolean replace, List<Entry> entries) {}

    private Map<ResourceLocation, Raw> load(ResourceManager resources) {
        Map<ResourceLocation, Raw> out = new TreeMap<>();
        for (Map.Entry<ResourceLocation, Resource> e : resources.listResources(directory, id -> id.getPath().endsWith(".json")).entrySet()) {
            String path = e.getKey().getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(e.getKey().getNamespace(), path.substring(directory.length() + 1, path.length() - 5));
            try (Reader r = new InputStreamReader(e.getValue().open(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                List<Entry> entries = new ArrayList<>();
                for (JsonElement v : json.getAsJsonArray("values"))
                    entries.add(v.isJsonObject() ? new Entry(v.getAsJsonObject().get("id").getAsString(), !v.getAsJsonObject().has("required") || v.getAsJsonObject().get("required").getAsBoolean())
                            : new Entry(v.getAsString(), true));
                boolean replace = json.has("replace") && json.get("replace").getAsBoolean();
                Raw old = out.get(id);
                if (old != null && !replace) entries.addAll(0, old.entries);
                out.put(id, new Raw(replace || old != null && old.replace, entries));
            } catch (Exception ex) {
                LOGGER.error("Couldn't read tag list {} from {}", id, e.getKey(), ex);
            }
        }
        return out;
    }

    public Map<ResourceLocation, Collection<T>> loadAndBuild(ResourceManager resources) {
        Map<ResourceLocation, Raw> raw = load(resources);
        Map<ResourceLocation, Collection<T>> built = new LinkedHashMap<>();
        for (ResourceLocation id : raw.keySet()) build(id, raw, built, new HashSet<>());
        return built;
    }
    private Collection<T> build(ResourceLocation id, Map<ResourceLocation, Raw> raw, Map<ResourceLocation, Collection<T>> built, Set<ResourceLocation> visiting) {
        if (built.containsKey(id)) return built.get(id);
        Set<T> values = new LinkedHashSet<>();
        if (!visiting.add(id)) { LOGGER.error("Tag cycle at {}", id); return values; }
        if (!raw.get(id).replace) values.addAll(existing.apply(id));
        for (Entry e : raw.get(id).entries) {
            if (e.ref.startsWith("#")) {
                ResourceLocation ref = ResourceLocation.parse(e.ref.substring(1));
                if (raw.containsKey(ref)) values.addAll(build(ref, raw, built, visiting));
                else values.addAll(existing.apply(ref));
            } else {
                Optional<? extends T> v = idToValue.apply(ResourceLocation.parse(e.ref));
                if (v.isPresent()) values.add(v.get());
                else if (e.required) LOGGER.warn("Tag {} references missing entry {}", id, e.ref);
            }
        }
        built.put(id, values);
        return values;
    }

    /** Stand-in only: loads block, item, fluid and entity type tags and binds them into BuiltInRegistries. */
    public static void bindAll(ResourceManager resources) {
        bind(BuiltInRegistries.BLOCK, "tags/block", resources);
        bind(BuiltInRegistries.ITEM, "tags/item", resources);
        bind(BuiltInRegistries.FLUID, "tags/fluid", resources);
        bind(BuiltInRegistries.ENTITY_TYPE, "tags/entity_type", resources);
    }
    private static <T> void bind(Registry<T> registry, String directory, ResourceManager resources) {
        TagLoader<T> loader = new TagLoader<>(registry::getOptional, directory);
        loader.existing = id -> { List<T> l = new ArrayList<>(); registry.getTagOrEmpty(TagKey.create(registry.key(), id)).forEach(h -> l.add(h.value())); return l; };
        loader.loadAndBuild(resources).forEach((id, values) -> registry.bindTag(TagKey.create(registry.key(), id), new ArrayList<>(values)));
    }
}
