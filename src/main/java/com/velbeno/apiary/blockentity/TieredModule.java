package com.velbeno.apiary.blockentity;

import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * A module block entity whose inventory is sized by its tier. TierUpgradeItem moves the items of
 * one into the next tier through this.
 */
public interface TieredModule {
    int getSlotCount();

    ItemStackHandler getItemHandler();
}
