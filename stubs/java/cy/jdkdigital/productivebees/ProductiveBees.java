// Stand-in for the Productive Bees mod entry point: registers the stand-in's content and its bee-type data loader.
package cy.jdkdigital.productivebees;

import cy.jdkdigital.productivebees.init.ModBlockEntities;
import cy.jdkdigital.productivebees.init.ModBlocks;
import cy.jdkdigital.productivebees.init.ModDataComponents;
import cy.jdkdigital.productivebees.init.ModEntities;
import cy.jdkdigital.productivebees.init.ModItems;
import cy.jdkdigital.productivebees.init.ModRecipeTypes;
import cy.jdkdigital.productivebees.util.BeeTypes;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

@Mod(ProductiveBees.MODID)
public class ProductiveBees {
    public static final String MODID = "productivebees";

    /**
     * Registers only these registers, one server config and one reload listener, while the real
     * Productive Bees entry point also registers fluids, menus and other content.
     */
    public ProductiveBees(IEventBus modBus, ModContainer container) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModDataComponents.DATA_COMPONENTS.register(modBus);
        ModRecipeTypes.RECIPE_TYPES.register(modBus);
        ModRecipeTypes.RECIPE_SERIALIZERS.register(modBus);
        container.registerConfig(ModConfig.Type.SERVER, ProductiveBeesConfig.SPEC);
        NeoForge.EVENT_BUS.addListener(AddReloadListenerEvent.class, e -> e.addListener(new BeeTypes.Loader()));
    }
}
