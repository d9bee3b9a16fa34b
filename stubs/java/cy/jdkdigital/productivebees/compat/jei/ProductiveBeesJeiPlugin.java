// Stand-in for Productive Bees' JEI plugin: only the recipe type and ingredient type constants.
package cy.jdkdigital.productivebees.compat.jei;

import cy.jdkdigital.productivebees.common.crafting.ingredient.BeeIngredient;
import cy.jdkdigital.productivebees.common.recipe.CentrifugeRecipe;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;

/**
 * Productive Bees' JEI plugin is an annotated IModPlugin, but this class only holds constants.
 */
public class ProductiveBeesJeiPlugin {
    public static final RecipeType<AdvancedBeehiveRecipe> ADVANCED_BEEHIVE_TYPE = RecipeType.create("productivebees", "advanced_beehive", AdvancedBeehiveRecipe.class);
    public static final RecipeType<BeeFloweringRecipe> BEE_FLOWERING_TYPE = RecipeType.create("productivebees", "bee_flowering", BeeFloweringRecipe.class);
    public static final RecipeType<CentrifugeRecipe> CENTRIFUGE_TYPE = RecipeType.create("productivebees", "centrifuge", CentrifugeRecipe.class);
    public static final IIngredientType<BeeIngredient> BEE_INGREDIENT = () -> BeeIngredient.class;

    public static final class AdvancedBeehiveRecipe {}
    public static final class BeeFloweringRecipe {}
}
