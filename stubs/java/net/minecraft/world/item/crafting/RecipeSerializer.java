// Stand-in for Minecraft's RecipeSerializer (net.minecraft.world.item.crafting.RecipeSerializer): with no codecs here,
// the stand-in-only fromJson builds a recipe from its data file (RecipeManager#reload calls it by the JSON "type").
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapelessRecipe> SHAPELESS_RECIPE = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER,
            ResourceLocation.withDefaultNamespace("crafting_shapeless"), new ShapelessRecipe.Serializer());

    T fromJson(ResourceLocation id, JsonObject json);
}
