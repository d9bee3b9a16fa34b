// Stand-in for Productive Bees' bee ingredient lookup: one ingredient per known bee type (and the vanilla bee).
package cy.jdkdigital.productivebees.common.crafting.ingredient;

import cy.jdkdigital.productivebees.util.BeeTypes;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class BeeIngredientFactory {
    private static final Map<String, BeeIngredient> CACHE = new HashMap<>();

    public static Supplier<BeeIngredient> getIngredient(String key) {
        return () -> {
            ResourceLocation id = ResourceLocation.tryParse(key);
            if (id == null || BeeTypes.get(id.toString()) == null && !id.toString().equals("minecraft:bee")) return null;
            return CACHE.computeIfAbsent(id.toString(), k -> new BeeIngredient(id));
        };
    }
}
