// Stand-in for Minecraft's Recipe (net.minecraft.world.item.crafting.Recipe): matching and type.
package net.minecraft.world.item.crafting;

import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    boolean matches(T input, Level level);
    RecipeType<?> getType();
}
