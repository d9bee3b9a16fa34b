package com.velbeno.apiary.integration.ae2;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Item form of the ME storage interface. Placing it goes through the block, which hands the
 * placing player to the grid node.
 */
public class MeStorageInterfaceItem extends BlockItem {
    public MeStorageInterfaceItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}
