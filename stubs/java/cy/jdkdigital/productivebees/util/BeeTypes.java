// Stand-in for Productive Bees' bee type data: one JSON definition per bee type, from data/<ns>/bee_type/<path>.json (id <ns>:<path>).
package cy.jdkdigital.productivebees.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BeeTypes {
    public static final String FOLDER = "bee_type", FLOWER_BLOCK = "flower_block";
    private static final Map<String, Def> LOADED = new HashMap<>();
    private static final Map<String, Def> DEFINED = new HashMap<>();

    public record Def(ResourceLocation id, @Nullable TagKey<Block> flowerTag, @Nullable ResourceLocation flowerBlock,
                      @Nullable String produce, @Nullable String produceBlock, float chance) {
        public static Def parse(ResourceLocation id, JsonObject json) {
            String flowers = json.has("flowers") ? json.get("flowers").getAsString() : "#minecraft:flowers";
            TagKey<Block> tag = flowers.startsWith("#") ? TagKey.create(Registries.BLOCK, ResourceLocation.parse(flowers.substring(1))) : null;
            return new Def(id, tag, tag == null ? ResourceLocation.parse(flowers) : null,
                    json.has("produce") ? json.get("produce").getAsString() : null,
                    json.has("produce_block") ? json.get("produce_block").getAsString() : null,
                    json.has("chance") ? json.get("chance").getAsFloat() : 1f);
        }

        public boolean isFlower(BlockState state) {
            return flowerTag != null ? state.is(flowerTag) : BuiltInRegistries.BLOCK.getKey(state.getBlock()).equals(flowerBlock);
        }
    }

    @Nullable
    public static Def get(String beeType) {
        Def def = DEFINED.get(beeType);
        return def != null ? def : LOADED.get(beeType);
    }

    public static void define(ResourceLocation id, JsonObject json) {
        DEFINED.put(id.toString(), Def.parse(id, json));
    }

    public static class Loader extends SimplePreparableReloadListener<Map<String, Def>> {
        @Override
        protected Map<String, Def> prepare(ResourceManager manager, ProfilerFiller profiler) {
            Map<String, Def> found = new LinkedHashMap<>();
            manager.listResources(FOLDER, file -> file.getPath().endsWith(".json")).forEach((file, resource) -> {
                String path = file.getPath().substring(FOLDER.length() + 1, file.getPath().length() - 5);
                try (Reader reader = new InputStreamReader(resource.open(), StandardCharsets.UTF_8)) {
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path);
                    found.put(id.toString(), Def.parse(id, JsonParser.parseReader(reader).getAsJsonObject()));
                } catch (Exception e) {
                    LogUtils.getLogger().warn("Skipping bee type {}: {}", file, e.toString());
                }
            });
            return found;
        }

        @Override
        protected void apply(Map<String, Def> found, ResourceManager manager, ProfilerFiller profiler) {
            LOADED.clear();
            LOADED.putAll(found);
        }
    }
}
