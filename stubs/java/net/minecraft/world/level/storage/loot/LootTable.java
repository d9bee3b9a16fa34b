// Stand-in for Minecraft's LootTable (net.minecraft.world.level.storage.loot.LootTable): pools of weighted item entries read from loot_table JSON.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<Pool> pools;

    public LootTable(List<Pool> pools) { this.pools = pools; }

    public List<ItemStack> getRandomItems(LootParams params) {
        RandomSource random = params.getLevel().getRandom();
        List<ItemStack> out = new ArrayList<>();
        for (Pool pool : pools) {
            int total = pool.entries.stream().mapToInt(Entry::weight).sum(), rolls = pool.rolls.roll(random);
            for (int r = 0; r < rolls && total > 0; r++) {
                int pick = random.nextInt(total);
                for (Entry e : pool.entries) {
                    if ((pick -= e.weight) >= 0) continue;
                    int count = e.count.roll(random);
                    if (e.item != null && count > 0) out.add(new ItemStack(e.item, count));
                    break;
                }
            }
        }
        return out;
    }

    public static LootTable fromJson(JsonObject json) {
        List<Pool> pools = new ArrayList<>();
        if (json.has("pools")) for (JsonElement p : json.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            List<Entry> entries = new ArrayList<>();
            if (pool.has("entries")) for (JsonElement en : pool.getAsJsonArray("entries")) {
                JsonObject e = en.getAsJsonObject();
                String type = e.has("type") ? e.get("type").getAsString() : "minecraft:item";
                Item item = type.endsWith("item") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(e.get("name").getAsString())) : null;
                Range count = new Range(1, 1);
                if (e.has("functions")) for (JsonElement f : e.getAsJsonArray("functions"))
                    if (f.getAsJsonObject().get("function").getAsString().endsWith("set_count")) count = Range.of(f.getAsJsonObject().get("count"));
                entries.add(new Entry(item, e.has("weight") ? e.get("weight").getAsInt() : 1, count));
            }
            pools.add(new Pool(pool.has("rolls") ? Range.of(pool.get("rolls")) : new Range(1, 1), entries));
        }
        return new LootTable(pools);
    }

    public record Pool(Range rolls, List<Entry> entries) {}
    public record Entry(@Nullable Item item, int weight, Range count) {}
    public record Range(float min, float max) {
        static Range of(JsonElement json) {
            if (json.isJsonPrimitive()) return new Range(json.getAsFloat(), json.getAsFloat());
            JsonObject o = json.getAsJsonObject();
            return o.has("value") ? new Range(o.get("value").getAsFloat(), o.get("value").getAsFloat()) : new Range(o.get("min").getAsFloat(), o.get("max").getAsFloat());
        }
        int roll(RandomSource random) { int lo = (int) Math.floor(min), hi = (int) Math.floor(max); return hi <= lo ? lo : lo + random.nextInt(hi - lo + 1); }
    }
}
