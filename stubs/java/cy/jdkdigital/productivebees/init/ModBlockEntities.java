// Stand-in for Productive Bees' block entity registry: only the amber block entity.
package cy.jdkdigital.productivebees.init;

import cy.jdkdigital.productivebees.common.block.entity.AmberBlockEntity;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only the amber block entity type is registered here, while Productive Bees registers many more.
 */
public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "productivebees");
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AmberBlockEntity>> AMBER = BLOCK_ENTITIES.register("amber",
            () -> BlockEntityType.Builder.of(AmberBlockEntity::new, ModBlocks.AMBER.get()).build(null));
}
