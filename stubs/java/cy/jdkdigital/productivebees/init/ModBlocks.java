// Stand-in for Productive Bees' block registry: comb blocks and amber.
package cy.jdkdigital.productivebees.init;

import cy.jdkdigital.productivebees.common.block.AmberBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only four comb blocks and amber are registered here, while Productive Bees registers many more
 * blocks.
 */
public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("productivebees");
    public static final DeferredBlock<Block> CONFIGURABLE_COMB = comb("configurable_comb");
    public static final DeferredBlock<Block> COMB_GHOSTLY = comb("comb_ghostly");
    public static final DeferredBlock<Block> COMB_MILKY = comb("comb_milky");
    public static final DeferredBlock<Block> COMB_POWDERY = comb("comb_powdery");
    public static final DeferredBlock<AmberBlock> AMBER = BLOCKS.register("amber",
            () -> new AmberBlock(BlockBehaviour.Properties.of().strength(1.0f).noOcclusion()));

    private static DeferredBlock<Block> comb(String name) {
        return BLOCKS.register(name, () -> new Block(BlockBehaviour.Properties.of().strength(0.6f)));
    }
}
