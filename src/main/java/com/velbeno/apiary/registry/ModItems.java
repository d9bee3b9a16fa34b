/*
 * Registers the mod's standalone upgrade items: four centrifuge upgrades carrying levels 0 to 3,
 * and nine tier upgrades that each pair a source module block with its next tier. The tier
 * upgrades reach their blocks through suppliers into ModBlocks, so the block lookup waits until a
 * supplier is called. ITEMS must be attached to the mod event bus like the other deferred
 * registers.
 */
package com.velbeno.apiary.registry;

import com.velbeno.apiary.item.CentrifugeUpgradeItem;
import com.velbeno.apiary.item.TierUpgradeItem;

import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * A second items register in the same namespace as ModBlocks.ITEMS, so item names must not
     * collide across the two.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("mystianapiary");

    // Centrifuge upgrades, levels 0-3, each unstackable.
    public static final DeferredItem<Item> UPGRADE_CENTRIFUGE =
            ITEMS.register("upgrade_centrifuge", () -> new CentrifugeUpgradeItem(0, new Item.Properties().stacksTo(1)));
    /**
     * The integer passed is the level: 1 here, 2 and 3 below, matching the _t suffix in each name.
     */
    public static final DeferredItem<Item> UPGRADE_CENTRIFUGE_T1 =
            ITEMS.register("upgrade_centrifuge_t1", () -> new CentrifugeUpgradeItem(1, new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> UPGRADE_CENTRIFUGE_T2 =
            ITEMS.register("upgrade_centrifuge_t2", () -> new CentrifugeUpgradeItem(2, new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> UPGRADE_CENTRIFUGE_T3 =
            ITEMS.register("upgrade_centrifuge_t3", () -> new CentrifugeUpgradeItem(3, new Item.Properties().stacksTo(1)));

    // Tier-upgrade items: each maps one module block to the next tier of the same role.
    public static final DeferredItem<TierUpgradeItem> INPUT_UPGRADE_1 = ITEMS.register("input_upgrade_1",
            () -> new TierUpgradeItem(() -> ModBlocks.INPUT_BLOCK.get(), () -> ModBlocks.INPUT_BLOCK_T1.get(), new Item.Properties()));
    /**
     * Step two of the chain: the first supplier names the block being upgraded, T1, and the second
     * its replacement, T2. Step one above starts from the base block.
     */
    public static final DeferredItem<TierUpgradeItem> INPUT_UPGRADE_2 = ITEMS.register("input_upgrade_2",
            () -> new TierUpgradeItem(() -> ModBlocks.INPUT_BLOCK_T1.get(), () -> ModBlocks.INPUT_BLOCK_T2.get(), new Item.Properties()));
    public static final DeferredItem<TierUpgradeItem> INPUT_UPGRADE_3 = ITEMS.register("input_upgrade_3",
            () -> new TierUpgradeItem(() -> ModBlocks.INPUT_BLOCK_T2.get(), () -> ModBlocks.INPUT_BLOCK_T3.get(), new Item.Properties()));
    public static final DeferredItem<TierUpgradeItem> FLOWER_UPGRADE_1 = ITEMS.register("flower_upgrade_1",
            () -> new TierUpgradeItem(() -> ModBlocks.FLOWER_BLOCK.get(), () -> ModBlocks.FLOWER_BLOCK_T1.get(), new Item.Properties()));
    public static final DeferredItem<TierUpgradeItem> FLOWER_UPGRADE_2 = ITEMS.register("flower_upgrade_2",
            () -> new TierUpgradeItem(() -> ModBlocks.FLOWER_BLOCK_T1.get(), () -> ModBlocks.FLOWER_BLOCK_T2.get(), new Item.Properties()));
    /**
     * Flower and output chains repeat the input pattern: base goes to T1 with FLOWER_UPGRADE_1, T1
     * to T2 with _2, and T2 to T3 here.
     */
    public static final DeferredItem<TierUpgradeItem> FLOWER_UPGRADE_3 = ITEMS.register("flower_upgrade_3",
            () -> new TierUpgradeItem(() -> ModBlocks.FLOWER_BLOCK_T2.get(), () -> ModBlocks.FLOWER_BLOCK_T3.get(), new Item.Properties()));
    public static final DeferredItem<TierUpgradeItem> OUTPUT_UPGRADE_1 = ITEMS.register("output_upgrade_1",
            () -> new TierUpgradeItem(() -> ModBlocks.OUTPUT_BLOCK.get(), () -> ModBlocks.OUTPUT_BLOCK_T1.get(), new Item.Properties()));
    public static final DeferredItem<TierUpgradeItem> OUTPUT_UPGRADE_2 = ITEMS.register("output_upgrade_2",
            () -> new TierUpgradeItem(() -> ModBlocks.OUTPUT_BLOCK_T1.get(), () -> ModBlocks.OUTPUT_BLOCK_T2.get(), new Item.Properties()));
    public static final DeferredItem<TierUpgradeItem> OUTPUT_UPGRADE_3 = ITEMS.register("output_upgrade_3",
            () -> new TierUpgradeItem(() -> ModBlocks.OUTPUT_BLOCK_T2.get(), () -> ModBlocks.OUTPUT_BLOCK_T3.get(), new Item.Properties()));

    private ModItems() {}
}
