// Stand-in for ProductiveLib's recipe base with chanced outputs given as an item id or "#item_tag" (first tag member preferred).
package cy.jdkdigital.productivelib.common.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public abstract class TagOutputRecipe {
    public record ChancedOutput(float chance, int min, int max) {}

    private final Map<String, ChancedOutput> outputs;

    protected TagOutputRecipe(Map<String, ChancedOutput> outputs) {
        this.outputs = outputs;
    }

    public Map<ItemStack, ChancedOutput> getRecipeOutputs() {
        Map<ItemStack, ChancedOutput> map = new LinkedHashMap<>();
        outputs.forEach((output, chanced) -> {
            ItemStack stack = preferredStack(output);
            if (!stack.isEmpty()) map.put(stack, chanced);
        });
        return map;
    }

    private static ItemStack preferredStack(String output) {
        if (!output.startsWith("#")) return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(output)));
        var tag = BuiltInRegistries.ITEM.getTag(TagKey.create(Registries.ITEM, ResourceLocation.parse(output.substring(1))));
        if (tag.isPresent()) for (Holder<Item> holder : tag.get()) return new ItemStack(holder.value());
        return ItemStack.EMPTY;
    }

    protected static Map<String, ChancedOutput> parseOutputs(JsonArray array) {
        Map<String, ChancedOutput> map = new LinkedHashMap<>();
        for (JsonElement element : array) {
            JsonObject o = element.getAsJsonObject();
            int min = o.has("min") ? o.get("min").getAsInt() : 1;
            map.put(o.has("tag") ? "#" + o.get("tag").getAsString() : o.get("item").getAsString(),
                    new ChancedOutput(o.has("chance") ? o.get("chance").getAsFloat() : 1f, min, o.has("max") ? o.get("max").getAsInt() : min));
        }
        return map;
    }
}
