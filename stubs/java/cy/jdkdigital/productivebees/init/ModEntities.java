// Stand-in for Productive Bees' entity registry: the configurable bee type and the wanna bee's fake-player id.
package cy.jdkdigital.productivebees.init;

import cy.jdkdigital.productivebees.common.entity.bee.ConfigurableBee;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only the configurable bee entity type is registered here, while Productive Bees registers many
 * bee entity types.
 */
public class ModEntities {
    public static final UUID WANNA_BEE_UUID = UUID.nameUUIDFromBytes("productivebees:wanna_bee".getBytes(StandardCharsets.UTF_8));
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "productivebees");
    public static final DeferredHolder<EntityType<?>, EntityType<ConfigurableBee>> CONFIGURABLE_BEE = ENTITIES.register("configurable_bee",
            () -> EntityType.Builder.<ConfigurableBee>of(ConfigurableBee::new, MobCategory.CREATURE).build("configurable_bee"));
}
