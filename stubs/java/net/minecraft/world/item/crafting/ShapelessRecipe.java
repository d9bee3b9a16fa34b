// Stand-in for Minecraft's ShapelessRecipe (net.minecraft.world.item.crafting.ShapelessRecipe): unordered ingredients -> result.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    final String group;
    final ItemStack result;
    final NonNullList<Ingredient> ingredients;

    public ShapelessRecipe(String group, ItemStack result, NonNullList<Ingredient> ingredients) { this.group = group; this.result = result; this.ingredients = ingredients; }

    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPELESS_RECIPE; }
    public String getGroup() { return group; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public NonNullList<Ingredient> getIngredients() { return ingredients; }
    @Override public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < input.size(); i++) if (!input.getItem(i).isEmpty()) items.add(input.getItem(i));
        return items.size() == ingredients.size() && assign(items, 0, new boolean[ingredients.size()]);
    }
    private boolean assign(List<ItemStack> items, int i, boolean[] used) {
        if (i == items.size()) return true;
        for (int j = 0; j < ingredients.size(); j++) {
            if (used[j] || !ingredients.get(j).test(items.get(i))) continue;
            used[j] = true;
            if (assign(items, i + 1, used)) return true;
            used[j] = false;
        }
        return false;
    }

    public static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        @Override public ShapelessRecipe fromJson(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> ingredients = NonNullList.create();
            for (JsonElement e : json.getAsJsonArray("ingredients")) ingredients.add(Ingredient.fromJson(e));
            if (ingredients.isEmpty()) throw new IllegalArgumentException("No ingredients for shapeless recipe");
            if (ingredients.size() > 9) throw new IllegalArgumentException("Too many ingredients for shapeless recipe");
            JsonObject r = json.getAsJsonObject("result");
            ResourceLocation itemId = ResourceLocation.parse(r.get("id").getAsString());
            Item item = BuiltInRegistries.ITEM.getOptional(itemId).orElseThrow(() -> new IllegalArgumentException("Unknown item '" + itemId + "'"));
            ItemStack result = new ItemStack(item, r.has("count") ? r.get("count").getAsInt() : 1);
            return new ShapelessRecipe(json.has("group") ? json.get("group").getAsString() : "", result, ingredients);
        }
    }
}
