// Stand-in for Productive Bees' bee ingredient (a JEI ingredient value): a bee type id.
package cy.jdkdigital.productivebees.common.crafting.ingredient;

import net.minecraft.resources.ResourceLocation;

public class BeeIngredient {
    private final ResourceLocation beeType;

    public BeeIngredient(ResourceLocation beeType) {
        this.beeType = beeType;
    }

    public ResourceLocation getBeeType() {
        return beeType;
    }

    @Override
    public String toString() {
        return "BeeIngredient[" + beeType + "]";
    }
}
