// Stand-in for Minecraft's RecipeManager (net.minecraft.world.item.crafting.RecipeManager): recipes by id and type, where the
// stand-in-only reload(ResourceManager) reads data/*/recipe/**.json and builds each recipe through the serializer its "type" names.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;

public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private Map<ResourceLocation, RecipeHolder<?>> byName = new TreeMap<>();

    public void reload(ResourceManager resources) {
        Map<ResourceLocation, RecipeHolder<?>> map = new TreeMap<>();
        for (Map.Entry<ResourceLocation, Resource> e : resources.listResources("recipe", id -> id.getPath().endsWith(".json")).entrySet()) {
            String path = e.getKey().getPath();
            // Cuts the "recipe/" prefix and ".json" suffix, so "recipe/tools/x.json" in namespace
            // "a" gives the id a:tools/x.
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(e.getKey().getNamespace(), path.substring("recipe/".length(), path.length() - 5));
            try (Reader r = new InputStreamReader(e.getValue().open(), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse(json.get("type").getAsString()));
                map.put(id, new RecipeHolder<>(id, serializer.fromJson(id, json)));
            } catch (Exception ex) {
                LOGGER.error("Parsing error loading recipe {}", id, ex);
            }
        }
        // The map is swapped in only after every file is read, and a file that fails, one with no
        // "type" among them, is logged and skipped.
        byName = map;
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        if (input.isEmpty()) return Optional.empty();
        return byName.values().stream().filter(h -> h.value().getType() == type && ((T) h.value()).matches(input, level)).map(h -> (RecipeHolder<T>) h).findFirst();
    }
}
