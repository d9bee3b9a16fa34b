// Stand-in for Minecraft's RecipeManager (net.minecraft.world.item.crafting.RecipeManager): recipes by id and type.
// Stand-in only: reload(ResourceManager) reads data/*/recipe(s)/**.json, honouring "neoforge:conditions", and builds
// each recipe through the serializer its "type" names (RecipeSerializer#fromJson).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import org.slf4j.Logger;

public class RecipeManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private Map<ResourceLocation, RecipeHolder<?>> byName = new TreeMap<>();

    public RecipeManager() {}

    public void reload(ResourceManager resources) {
        Map<ResourceLocation, RecipeHolder<?>> map = new TreeMap<>();
        for (String folder : List.of("recipe", "recipes")) {
            for (Map.Entry<ResourceLocation, Resource> e : resources.listResources(folder, id -> id.getPath().endsWith(".json")).entrySet()) {
                String path = e.getKey().getPath();
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(e.getKey().getNamespace(), path.substring(folder.length() + 1, path.length() - 5));
                try (Reader r = new InputStreamReader(e.getValue().open(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(r).getAsJsonObject();
                    if (json.has("neoforge:conditions") && !json.getAsJsonArray("neoforge:conditions").asList().stream().allMatch(RecipeManager::test)) continue;
                    ResourceLocation type = ResourceLocation.parse(json.get("type").getAsString());
                    RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(type);
                    if (serializer == null) throw new IllegalArgumentException("Unknown recipe serializer " + type);
                    map.put(id, new RecipeHolder<>(id, serializer.fromJson(id, json)));
                } catch (Exception ex) {
                    LOGGER.error("Parsing error loading recipe {}", id, ex);
                }
            }
        }
        byName = map;
        LOGGER.info("Loaded {} recipes", map.size());
    }
    private static boolean test(JsonElement element) {
        JsonObject c = element.getAsJsonObject();
        return switch (c.get("type").getAsString()) {
            case "neoforge:mod_loaded" -> ModList.get().isLoaded(c.get("modid").getAsString());
            case "neoforge:not" -> !test(c.get("value"));
            case "neoforge:and" -> c.getAsJsonArray("values").asList().stream().allMatch(RecipeManager::test);
            case "neoforge:or" -> c.getAsJsonArray("values").asList().stream().anyMatch(RecipeManager::test);
            case "neoforge:true" -> true;
            case "neoforge:false" -> false;
            default -> throw new IllegalArgumentException("Unknown condition " + c.get("type"));
        };
    }

    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) {
        Map<ResourceLocation, RecipeHolder<?>> map = new TreeMap<>();
        recipes.forEach(h -> map.put(h.id(), h));
        byName = map;
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> h : byName.values()) if (h.value().getType() == type) out.add((RecipeHolder<T>) h);
        return out;
    }
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        if (input.isEmpty()) return Optional.empty();
        return this.<I, T>getAllRecipesFor(type).stream().filter(h -> h.value().matches(input, level)).findFirst();
    }
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getRecipesFor(RecipeType<T> type, I input, Level level) {
        return this.<I, T>getAllRecipesFor(type).stream().filter(h -> h.value().matches(input, level)).toList();
    }
    public Collection<RecipeHolder<?>> getRecipes() { return byName.values(); }
    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }
}
