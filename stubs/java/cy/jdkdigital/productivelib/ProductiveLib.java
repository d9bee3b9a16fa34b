// Stand-in for the ProductiveLib mod entry point: registers the upgrade items.
package cy.jdkdigital.productivelib;

import java.util.List;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("productivelib")
public class ProductiveLib {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("productivelib");

    static {
        for (String name : List.of("upgrade_time", "upgrade_time_2", "upgrade_productivity", "upgrade_productivity_2",
                "upgrade_productivity_3", "upgrade_productivity_4", "upgrade_block", "upgrade_gene_sampler"))
            ITEMS.register(name, () -> new Item(new Item.Properties()));
    }

    public ProductiveLib(IEventBus modBus, ModContainer container) {
        ITEMS.register(modBus);
    }
}
