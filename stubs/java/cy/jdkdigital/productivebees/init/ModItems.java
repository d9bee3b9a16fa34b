// Stand-in for Productive Bees' item registry: cages, combs, comb blocks, amber and genes.
package cy.jdkdigital.productivebees.init;

import cy.jdkdigital.productivebees.common.item.BeeCage;
import cy.jdkdigital.productivebees.common.item.Gene;
import cy.jdkdigital.productivebees.common.item.SturdyBeeCage;
import java.util.function.Supplier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only two cages, four honeycombs, four comb block items, amber and the gene are registered here,
 * while Productive Bees registers many more items.
 */
public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("productivebees");
    public static final DeferredItem<BeeCage> BEE_CAGE = ITEMS.register("bee_cage", () -> new BeeCage(new Item.Properties()));
    public static final DeferredItem<SturdyBeeCage> STURDY_BEE_CAGE = ITEMS.register("sturdy_bee_cage", () -> new SturdyBeeCage(new Item.Properties()));
    public static final DeferredItem<Item> CONFIGURABLE_HONEYCOMB = ITEMS.register("configurable_honeycomb", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> HONEYCOMB_GHOSTLY = ITEMS.register("honeycomb_ghostly", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> HONEYCOMB_MILKY = ITEMS.register("honeycomb_milky", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> HONEYCOMB_POWDERY = ITEMS.register("honeycomb_powdery", () -> new Item(new Item.Properties()));
    public static DeferredItem<BlockItem> CONFIGURABLE_COMB_BLOCK = blockItem("configurable_comb", ModBlocks.CONFIGURABLE_COMB);
    public static final DeferredItem<BlockItem> COMB_GHOSTLY = blockItem("comb_ghostly", ModBlocks.COMB_GHOSTLY);
    public static final DeferredItem<BlockItem> COMB_MILKY = blockItem("comb_milky", ModBlocks.COMB_MILKY);
    public static final DeferredItem<BlockItem> COMB_POWDERY = blockItem("comb_powdery", ModBlocks.COMB_POWDERY);
    public static final DeferredItem<BlockItem> AMBER = blockItem("amber", ModBlocks.AMBER);
    public static final DeferredItem<Gene> GENE = ITEMS.register("gene", () -> new Gene(new Item.Properties()));

    private static DeferredItem<BlockItem> blockItem(String name, Supplier<? extends Block> block) {
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }
}
