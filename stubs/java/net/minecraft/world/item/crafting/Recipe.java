// Stand-in for Minecraft's Recipe (net.minecraft.world.item.crafting.Recipe): matching, type and serializer.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);
    RecipeType<?> getType();
    RecipeSerializer<?> getSerializer();
    default ItemStack assemble(T input, HolderLookup.Provider registries) { return getResultItem(registries).copy(); }
    default ItemStack getResultItem(HolderLookup.Provider registries) { return ItemStack.EMPTY; }
    default NonNullList<Ingredient> getIngredients() { return NonNullList.create(); }
}
