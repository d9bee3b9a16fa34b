// Stand-in for Minecraft's ShapelessRecipe (net.minecraft.world.item.crafting.ShapelessRecipe): unordered ingredients, each one
// plain item ({"item": id}), to a result ({"id", "count"}), and the (result, ingredients) constructor is stand-in only.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements Recipe<CraftingInput> {
    private final ItemStack result;
    private final List<Item> ingredients;

    public ShapelessRecipe(ItemStack result, List<Item> ingredients) { this.result = result; this.ingredients = ingredients; }

    public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public RecipeType<?> getType() { return RecipeType.CRAFTING; }

    // Every filled slot takes one ingredient, and none is left over.
    @Override public boolean matches(CraftingInput input, Level level) {
        List<Item> left = new ArrayList<>(ingredients);
        for (int i = 0; i < input.size(); i++)
            if (!input.getItem(i).isEmpty() && !left.remove(input.getItem(i).getItem())) return false;
        return left.isEmpty();
    }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        /**
         * No count check is made in this stub, unlike Minecraft, which rejects a shapeless recipe
         * with no ingredients or with more than nine.
         */
        @Override public ShapelessRecipe fromJson(ResourceLocation id, JsonObject json) {
            List<Item> ingredients = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray("ingredients")) ingredients.add(item(e.getAsJsonObject().get("item")));
            JsonObject result = json.getAsJsonObject("result");
            return new ShapelessRecipe(new ItemStack(item(result.get("id")), result.has("count") ? result.get("count").getAsInt() : 1), ingredients);
        }
        private static Item item(JsonElement id) { return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.getAsString())); }
    }
}
