// Stand-in for Minecraft's CraftingRecipe (net.minecraft.world.item.crafting.CraftingRecipe): a crafting-table recipe.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override default RecipeType<?> getType() { return RecipeType.CRAFTING; }
}
