// Stand-in for Minecraft's RecipeSerializer (net.minecraft.world.item.crafting.RecipeSerializer). No codecs here:
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    T fromJson(ResourceLocation id, JsonObject json);
}
