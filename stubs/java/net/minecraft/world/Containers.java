// Stand-in for Minecraft's Containers (net.minecraft.world.Containers): spills item stacks into the level as item entities.
package net.minecraft.world;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void dropItemStack(Level level, double x, double y, double z, ItemStack stack) {
        while (!stack.isEmpty()) {
            ItemStack piece = stack.copyWithCount(Math.min(stack.getCount(), level.random.nextInt(21) + 10));
            stack.shrink(piece.getCount());
            level.addFreshEntity(new ItemEntity(level, x + 0.5, y + 0.5, z + 0.5, piece));
        }
    }
}
