package com.velbeno.apiary.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * COMMON config: debug logging of bee produce lookups and the centrifuge multiplier per upgrade
 * tier. Values are read on every call, so a changed config applies at once.
 */
public final class ApiaryConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.BooleanValue DEBUG_BEE_PRODUCE = BUILDER
            .comment("Log every step of the bee produce and centrifuge lookups.")
            .define("debugBeeProduce", false);

    // Defaults grow with the tier: the base centrifuge upgrade doubles the output, T3 gives six times.
    private static final int[] CENTRIFUGE_DEFAULTS = {2, 3, 4, 6};
    private static final ModConfigSpec.IntValue[] CENTRIFUGE_MULTIPLIERS = new ModConfigSpec.IntValue[CENTRIFUGE_DEFAULTS.length];

    static {
        BUILDER.comment("Output multiplier of each centrifuge upgrade tier (0 = base upgrade).").push("centrifuge");
        for (int tier = 0; tier < CENTRIFUGE_DEFAULTS.length; tier++) {
            CENTRIFUGE_MULTIPLIERS[tier] = BUILDER.defineInRange("tier" + tier + "Multiplier", CENTRIFUGE_DEFAULTS[tier], 1, 64);
        }
        BUILDER.pop();
    }

    /** Built last, after every value above is defined. */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private ApiaryConfig() {}

    public static boolean debugBeeProduce() {
        return DEBUG_BEE_PRODUCE.get();
    }

    /** The output multiplier of centrifuge upgrade tier 0..3. */
    public static int centrifugeMultiplier(int tier) {
        return CENTRIFUGE_MULTIPLIERS[tier].get();
    }
}
