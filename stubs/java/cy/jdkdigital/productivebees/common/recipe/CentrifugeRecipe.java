// Stand-in for Productive Bees' centrifuge recipe: one input item (with its bee type, if any) to chanced items and an optional fluid.
package cy.jdkdigital.productivebees.common.recipe;

import com.google.gson.JsonObject;
import cy.jdkdigital.productivebees.init.ModDataComponents;
import cy.jdkdigital.productivebees.init.ModRecipeTypes;
import cy.jdkdigital.productivelib.common.recipe.TagOutputRecipe;
import java.util.Map;
import java.util.Objects;
import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public class CentrifugeRecipe extends TagOutputRecipe implements Recipe<RecipeInput> {
    private static final int INPUT_SLOT = 1;
    private final Item input;
    @Nullable private final ResourceLocation beeType;
    private final FluidStack fluid;

    public CentrifugeRecipe(Item input, @Nullable ResourceLocation beeType, Map<String, ChancedOutput> outputs, FluidStack fluid) {
        super(outputs);
        this.input = input;
        this.beeType = beeType;
        this.fluid = fluid;
    }

    @Override
    public boolean matches(RecipeInput in, Level level) {
        if (in.size() <= INPUT_SLOT) return false;
        ItemStack stack = in.getItem(INPUT_SLOT);
        return !stack.isEmpty() && stack.getItem() == input && Objects.equals(beeType, stack.get(ModDataComponents.BEE_TYPE.get()));
    }

    public FluidStack getFluidOutputs() {
        return fluid.copy();
    }

    @Override
    public RecipeType<?> getType() {
        return ModRecipeTypes.CENTRIFUGE_TYPE.get();
    }

    public static class Serializer implements RecipeSerializer<CentrifugeRecipe> {
        @Override
        public CentrifugeRecipe fromJson(ResourceLocation id, JsonObject json) {
            JsonObject ingredient = json.getAsJsonObject("ingredient");
            JsonObject fluid = json.getAsJsonObject("fluid");
            return new CentrifugeRecipe(BuiltInRegistries.ITEM.get(ResourceLocation.parse(ingredient.get("item").getAsString())),
                    ingredient.has("bee_type") ? ResourceLocation.parse(ingredient.get("bee_type").getAsString()) : null,
                    json.has("outputs") ? parseOutputs(json.getAsJsonArray("outputs")) : Map.of(),
                    fluid == null ? FluidStack.EMPTY : new FluidStack(BuiltInRegistries.FLUID.get(ResourceLocation.parse(fluid.get("id").getAsString())), fluid.get("amount").getAsInt()));
        }
    }
}
