// Stand-in for Productive Bees' data components: only BEE_TYPE (a bee type id on combs and comb blocks).
package cy.jdkdigital.productivebees.init;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModDataComponents {
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "productivebees");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceLocation>> BEE_TYPE = DATA_COMPONENTS.register("bee_type",
            () -> new DataComponentType<ResourceLocation>(id -> StringTag.valueOf(id.toString()), tag -> ResourceLocation.parse(tag.getAsString())));
}
