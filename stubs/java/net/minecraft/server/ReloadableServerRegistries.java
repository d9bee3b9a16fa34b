// Stand-in for Minecraft's ReloadableServerRegistries (net.minecraft.server.ReloadableServerRegistries): the loot tables loaded with the server data.
package net.minecraft.server;

import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.storage.loot.LootTable;

public class ReloadableServerRegistries {
    public static Holder load(ResourceManager manager) {
        Map<ResourceLocation, LootTable> tables = new HashMap<>();
        for (Map.Entry<ResourceLocation, Resource> e : manager.listResources("loot_table", id -> id.getPath().endsWith(".json")).entrySet()) {
            String path = e.getKey().getPath();
            try (Reader reader = new InputStreamReader(e.getValue().open(), StandardCharsets.UTF_8)) {
                tables.put(ResourceLocation.fromNamespaceAndPath(e.getKey().getNamespace(), path.substring("loot_table/".length(), path.length() - 5)),
                        LootTable.fromJson(JsonParser.parseReader(reader).getAsJsonObject()));
            } catch (Exception ignored) {}
        }
        return new Holder(tables);
    }

    public static class Holder {
        private final Map<ResourceLocation, LootTable> lootTables;

        public Holder(Map<ResourceLocation, LootTable> lootTables) { this.lootTables = Map.copyOf(lootTables); }

        public LootTable getLootTable(ResourceKey<LootTable> key) { return lootTables.getOrDefault(key.location(), LootTable.EMPTY); }
    }
}
