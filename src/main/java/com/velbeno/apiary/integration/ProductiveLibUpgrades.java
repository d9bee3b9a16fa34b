/*
 * Recognises upgrade item stacks and reports their kind and tier by comparing each stack's item
 * against registry entries looked up when the class initialises. Required ids go through resolve,
 * which throws when an id is absent, so a missing required item makes class initialisation fail.
 * Optional and legacy ids go through tryResolve and fall back to AIR. Every check compares against
 * such an alias only when it is not AIR. Centrifuge upgrade items are looked up lazily on the
 * first tier query, and getCentrifugeMultiplier turns that tier into a config multiplier.
 */
package com.velbeno.apiary.integration;

import com.velbeno.apiary.config.ApiaryConfig;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class ProductiveLibUpgrades {
    private ProductiveLibUpgrades() {
    }

    /**
     * Fails fast: both null and AIR count as a missing entry, and the exception propagates out of
     * static field initialisation.
     */
    private static Item resolve(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null || item == Items.AIR) {
            throw new IllegalStateException("Missing required item: " + id);
        }
        return item;
    }

    /**
     * Never throws for an absent id. It returns AIR, and callers must test for AIR before
     * comparing, because an empty stack's item is AIR and would otherwise match an unavailable
     * alias.
     */
    private static Item tryResolve(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        return item == null ? Items.AIR : item;
    }

    /**
     * Static fields initialise in declaration order, so the first missing required id here stops
     * the whole class from loading.
     */
    public static final Item TIME = resolve("productivelib:upgrade_time");
    public static final Item TIME_TIER2 = tryResolve("productivelib:upgrade_time_2");
    private static final Item TIME_LEGACY = tryResolve("productivebees:upgrade_time");
    public static final Item PRODUCTIVITY = resolve("productivelib:upgrade_productivity");
    public static final Item PRODUCTIVITY_2 = resolve("productivelib:upgrade_productivity_2");
    public static final Item PRODUCTIVITY_3 = resolve("productivelib:upgrade_productivity_3");
    public static final Item PRODUCTIVITY_4 = resolve("productivelib:upgrade_productivity_4");
    private static final Item PRODUCTIVITY_LEGACY = tryResolve("productivebees:upgrade_productivity");
    private static final Item PRODUCTIVITY_2_LEGACY = tryResolve("productivebees:upgrade_productivity_2");
    private static final Item PRODUCTIVITY_3_LEGACY = tryResolve("productivebees:upgrade_productivity_3");
    private static final Item PRODUCTIVITY_4_LEGACY = tryResolve("productivebees:upgrade_productivity_4");
    public static final Item COMB_BLOCK = resolve("productivelib:upgrade_block");
    private static final Item COMB_BLOCK_LEGACY = tryResolve("productivebees:upgrade_comb_block");
    public static final Item GENE_SAMPLER = resolve("productivelib:upgrade_gene_sampler");
    private static final Item GENE_SAMPLER_LEGACY = tryResolve("productivebees:upgrade_bee_sampler");

    /**
     * Same item object as GENE_SAMPLER, so identity comparisons against either give the same
     * answer.
     */
    @Deprecated
    public static final Item BEE_SAMPLER = GENE_SAMPLER;

    /**
     * Index is the tier returned by centrifugeTier, 0 to 3; slots stay null until
     * getCentrifugeTiers first runs.
     */
    private static final Item[] CENTRIFUGE_TIERS = new Item[4];
    private static boolean centrifugeResolved = false;

    /**
     * The flag is set before the lookups, so resolution is attempted only once; ids that are
     * absent stay AIR and are skipped by centrifugeTier.
     */
    private static Item[] getCentrifugeTiers() {
        if (!centrifugeResolved) {
            centrifugeResolved = true;
            CENTRIFUGE_TIERS[0] = tryResolve("mystianapiary:upgrade_centrifuge");
            CENTRIFUGE_TIERS[1] = tryResolve("mystianapiary:upgrade_centrifuge_t1");
            CENTRIFUGE_TIERS[2] = tryResolve("mystianapiary:upgrade_centrifuge_t2");
            CENTRIFUGE_TIERS[3] = tryResolve("mystianapiary:upgrade_centrifuge_t3");
        }
        return CENTRIFUGE_TIERS;
    }

    /**
     * Accepts the base and legacy time upgrades, plus the tier-two item when it is registered;
     * isBaseTimeUpgrade is the narrower test without tier two.
     */
    public static boolean isTimeUpgrade(ItemStack stack) {
        Item item = stack.getItem();
        return isBaseTimeUpgrade(stack) || (TIME_TIER2 != Items.AIR && item == TIME_TIER2);
    }

    public static boolean isBaseTimeUpgrade(ItemStack stack) {
        Item item = stack.getItem();
        return item == TIME || (TIME_LEGACY != Items.AIR && item == TIME_LEGACY);
    }

    public static boolean isCombBlockUpgrade(ItemStack stack) {
        Item item = stack.getItem();
        return item == COMB_BLOCK || (COMB_BLOCK_LEGACY != Items.AIR && item == COMB_BLOCK_LEGACY);
    }

    /**
     * Returns 1 to 4 for the matching productivity item or its legacy alias, checking from the
     * lowest tier up, and 0 otherwise. An empty stack gives 0 because no required item is AIR and
     * AIR aliases are never compared.
     */
    public static int productivityTier(ItemStack stack) {
        Item item = stack.getItem();
        if (item == PRODUCTIVITY || (PRODUCTIVITY_LEGACY != Items.AIR && item == PRODUCTIVITY_LEGACY)) {
            return 1;
        }
        if (item == PRODUCTIVITY_2 || (PRODUCTIVITY_2_LEGACY != Items.AIR && item == PRODUCTIVITY_2_LEGACY)) {
            return 2;
        }
        if (item == PRODUCTIVITY_3 || (PRODUCTIVITY_3_LEGACY != Items.AIR && item == PRODUCTIVITY_3_LEGACY)) {
            return 3;
        }
        if (item == PRODUCTIVITY_4 || (PRODUCTIVITY_4_LEGACY != Items.AIR && item == PRODUCTIVITY_4_LEGACY)) {
            return 4;
        }
        return 0;
    }

    public static boolean isGeneSamplerUpgrade(ItemStack stack) {
        // Returns early for an empty stack, so an AIR legacy alias could not match here even
        // without the alias guard.
        if (stack.isEmpty()) {
            return false;
        }
        Item item = stack.getItem();
        return item == GENE_SAMPLER || (GENE_SAMPLER_LEGACY != Items.AIR && item == GENE_SAMPLER_LEGACY);
    }

    public static boolean isCentrifugeUpgrade(ItemStack stack) {
        return centrifugeTier(stack) >= 0;
    }

    /**
     * The result is the array index, so the untiered centrifuge upgrade is tier 0 and
     * upgrade_centrifuge_t2 is tier 2. An empty stack or no match gives -1, and null or AIR slots
     * are never matched.
     */
    public static int centrifugeTier(ItemStack stack) {
        if (stack.isEmpty()) {
            return -1;
        }
        Item item = stack.getItem();
        Item[] tiers = getCentrifugeTiers();
        for (int i = 0; i < tiers.length; i++) {
            if (tiers[i] != null && tiers[i] != Items.AIR && item == tiers[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Non-centrifuge stacks get 1, and a configured value below 1 is raised to 1. For example, a
     * config value of 0 for tier 2 gives 1, and a value of 4 gives 4.
     */
    public static int getCentrifugeMultiplier(ItemStack stack) {
        int tier = centrifugeTier(stack);
        if (tier < 0) {
            return 1;
        }
        return Math.max(1, ApiaryConfig.centrifugeMultiplier(tier));
    }
}
