// Stand-in for Productive Bees' config: only the upgrade values the mod reads.
package cy.jdkdigital.productivebees;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ProductiveBeesConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final Upgrades UPGRADES = new Upgrades(BUILDER);
    public static final ModConfigSpec SPEC = BUILDER.build();

    public static class Upgrades {
        public final ModConfigSpec.DoubleValue timeBonus, productivityMultiplier, productivityMultiplier2,
                productivityMultiplier3, productivityMultiplier4, samplerChance;

        Upgrades(ModConfigSpec.Builder b) {
            b.push("upgrades");
            timeBonus = b.defineInRange("timeBonus", 0.2, 0, 1);
            productivityMultiplier = b.defineInRange("productivityMultiplier", 1.2, 1, Double.MAX_VALUE);
            productivityMultiplier2 = b.defineInRange("productivityMultiplier2", 1.5, 1, Double.MAX_VALUE);
            productivityMultiplier3 = b.defineInRange("productivityMultiplier3", 2.0, 1, Double.MAX_VALUE);
            productivityMultiplier4 = b.defineInRange("productivityMultiplier4", 2.6, 1, Double.MAX_VALUE);
            samplerChance = b.defineInRange("samplerChance", 0.05, 0, 1);
            b.pop();
        }
    }
}
