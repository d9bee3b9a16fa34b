// Stand-in for Minecraft's RecipeType (net.minecraft.world.item.crafting.RecipeType): a named kind of recipe; CRAFTING holds the shapeless recipes only.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<ShapelessRecipe> CRAFTING = simple(ResourceLocation.withDefaultNamespace("crafting"));

    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation name) {
        String s = name.toString();
        return new RecipeType<>() { @Override public String toString() { return s; } };
    }
}
