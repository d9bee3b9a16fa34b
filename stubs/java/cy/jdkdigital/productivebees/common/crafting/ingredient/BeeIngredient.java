// Stand-in for Productive Bees' bee ingredient (a JEI ingredient value): a bee entity type plus its bee type id.
package cy.jdkdigital.productivebees.common.crafting.ingredient;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class BeeIngredient {
    private final EntityType<?> bee;
    private final ResourceLocation beeType;

    public BeeIngredient(EntityType<?> bee, ResourceLocation beeType) {
        this.bee = bee;
        this.beeType = beeType;
    }

    public EntityType<?> getBeeEntity() {
        return bee;
    }

    public ResourceLocation getBeeType() {
        return beeType;
    }

    @Override
    public String toString() {
        return "BeeIngredient[" + beeType + "]";
    }
}
