// Stand-in for Productive Bees' recipe types and serializers: only the centrifuge.
package cy.jdkdigital.productivebees.init;

import cy.jdkdigital.productivebees.common.recipe.CentrifugeRecipe;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Only the centrifuge recipe type and serializer are registered here, while Productive Bees
 * registers several more recipe types.
 */
public class ModRecipeTypes {
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES = DeferredRegister.create(Registries.RECIPE_TYPE, "productivebees");
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS = DeferredRegister.create(Registries.RECIPE_SERIALIZER, "productivebees");
    public static final DeferredHolder<RecipeType<?>, RecipeType<CentrifugeRecipe>> CENTRIFUGE_TYPE = RECIPE_TYPES.register("centrifuge",
            () -> RecipeType.simple(ResourceLocation.fromNamespaceAndPath("productivebees", "centrifuge")));
    public static final DeferredHolder<RecipeSerializer<?>, CentrifugeRecipe.Serializer> CENTRIFUGE = RECIPE_SERIALIZERS.register("centrifuge", CentrifugeRecipe.Serializer::new);
}
