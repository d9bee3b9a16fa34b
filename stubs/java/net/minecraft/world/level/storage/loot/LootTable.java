// Stand-in for Minecraft's LootTable (net.minecraft.world.level.storage.loot.LootTable): the stand-in data has no loot tables, so EMPTY drops nothing.
package net.minecraft.world.level.storage.loot;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable();

    public List<ItemStack> getRandomItems(LootParams params) { return List.of(); }
}
