package com.velbeno.apiary.bee;

import com.velbeno.apiary.ModMain;
import com.velbeno.apiary.config.ApiaryConfig;
import com.velbeno.apiary.integration.ProductiveLibUpgrades;

import cy.jdkdigital.productivebees.ProductiveBeesConfig;
import cy.jdkdigital.productivebees.common.block.entity.AmberBlockEntity;
import cy.jdkdigital.productivebees.common.entity.bee.ProductiveBee;
import cy.jdkdigital.productivebees.common.item.BeeCage;
import cy.jdkdigital.productivebees.common.item.Gene;
import cy.jdkdigital.productivebees.common.recipe.CentrifugeRecipe;
import cy.jdkdigital.productivebees.init.ModBlocks;
import cy.jdkdigital.productivebees.init.ModDataComponents;
import cy.jdkdigital.productivebees.init.ModItems;
import cy.jdkdigital.productivebees.init.ModRecipeTypes;
import cy.jdkdigital.productivebees.util.BeeHelper;
import cy.jdkdigital.productivebees.util.GeneAttribute;
import cy.jdkdigital.productivebees.util.GeneValue;
import cy.jdkdigital.productivelib.common.recipe.TagOutputRecipe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.FluidUtil;

/**
 * Centralized integration with Productive Bees.
 *
 * <p>Calls into the Productive Bees API live in this class: comb-block conversion, centrifuge
 * recipe lookup, upgrade config queries, gene sampling, building a scratch {@link Bee} from a
 * cage, flower validation and produce via
 * {@link cy.jdkdigital.productivebees.util.BeeHelper#getBeeProduce}. It also owns two contracts:
 * <ul>
 *   <li><b>Flower context:</b> {@link #withFlowerContext} temporarily places a block matching the
 *       stored flower at the scratch position (only where an apiary core block stands) and
 *       restores the original block afterwards.</li>
 *   <li><b>Copied results:</b> returned produce stacks are fresh copies, so callers never alias
 *       stacks owned by PB.</li>
 * </ul>
 */
public final class PBIntegration {

    // Number of honeycombs one comb block is worth.
    private static final int COMBS_PER_BLOCK = 4;

    /** Key PB uses for the bee attribute attachment inside the cage's NeoForge attachment data. */
    private static final String ATTRIBUTES_KEY = "productivebees:attributes_handler";

    /**
     * Static helpers only, so there are no instances.
     */
    private PBIntegration() {
    }

    /**
     * Verbose diagnostic logging, gated behind {@link ApiaryConfig#debugBeeProduce() debugBeeProduce}
     * so it is silent by default. Enable it in the apiary config to trace produce/gene rolls.
     */
    private static void debugLog(String msg, Object... args) {
        // Output also needs the logger's debug level, since the message is logged at debug.
        if (ApiaryConfig.debugBeeProduce()) {
            ModMain.LOGGER.debug(msg, args);
        }
    }

    // ------------------------------------------------------------------
    // Smart-block honeycomb
    // ------------------------------------------------------------------

    /**
     * Return a single honeycomb matching a honeycomb block, or {@link ItemStack#EMPTY} if the
     * stack is not a known comb block.
     */
    public static ItemStack getCombFromBlock(ItemStack blockStack) {
        // Always returns at most one comb whatever the input count. Callers scale the count
        // themselves.
        if (blockStack.isEmpty()) return ItemStack.EMPTY;

        Item item = blockStack.getItem();

        if (item == ModItems.CONFIGURABLE_COMB_BLOCK.get()) {
            ItemStack comb = new ItemStack(ModItems.CONFIGURABLE_HONEYCOMB.get());
            try {
                // Carries the bee type over so a configurable comb centrifuges as the same bee's
                // comb. If this fails, an untyped comb is still returned.
                if (blockStack.has(ModDataComponents.BEE_TYPE.get())) {
                    comb.set(ModDataComponents.BEE_TYPE.get(),
                             blockStack.get(ModDataComponents.BEE_TYPE.get()));
                }
            } catch (Exception e) {}
            return comb;
        }

        if (item == Items.HONEYCOMB_BLOCK) {
            return new ItemStack(Items.HONEYCOMB);
        }

        ResourceLocation rl = BuiltInRegistries.ITEM.getKey(item);
        // These three PB comb blocks are matched by registry path, not by item reference.
        if (rl != null && "productivebees".equals(rl.getNamespace())) {
            String path = rl.getPath();
            if ("comb_ghostly".equals(path))  return new ItemStack(ModItems.HONEYCOMB_GHOSTLY.get());
            if ("comb_milky".equals(path))   return new ItemStack(ModItems.HONEYCOMB_MILKY.get());
            if ("comb_powdery".equals(path)) return new ItemStack(ModItems.HONEYCOMB_POWDERY.get());
        }

        return ItemStack.EMPTY;
    }

    public static boolean isCombBlock(ItemStack stack) {
        return !getCombFromBlock(stack).isEmpty();
    }

    // ------------------------------------------------------------------
    // Centrifuge recipe lookup
    // ------------------------------------------------------------------

    public record CentrifugeResult(List<ItemStack> items, FluidStack fluid) {
        /**
         * Shared instance backed by an immutable empty list, so callers must not add to its items.
         */
        public static final CentrifugeResult EMPTY = new CentrifugeResult(Collections.emptyList(), FluidStack.EMPTY);

        public boolean isEmpty() {
            return items.isEmpty() && fluid.isEmpty();
        }
    }

    /**
     * Minimal {@link RecipeInput} that exposes the given stack at the centrifuge input slot
     * (slot 1) and empty stacks everywhere else.
     */
    private static class CentrifugeRecipeInput implements RecipeInput {
        private final ItemStack input;
        private final int inputSlot;

        /**
         * The stack sits in slot 1 and slot 0 is empty, so size() is 2.
         */
        CentrifugeRecipeInput(ItemStack input) {
            this.input = input;
            this.inputSlot = 1;
        }

        @Override
        public ItemStack getItem(int slot) {
            return slot == inputSlot ? input : ItemStack.EMPTY;
        }

        @Override
        public int size() {
            return inputSlot + 1;
        }

        @Override
        public boolean isEmpty() {
            return input.isEmpty();
        }
    }

    public static CentrifugeResult lookupCentrifugeOutputs(Level level, ItemStack input) {
        if (level == null || input.isEmpty()) return CentrifugeResult.EMPTY;
        try {
            // The recipe is matched against one item. The stack's real count only scales the rolls
            // and the fluid below.
            ItemStack singleInput = input.copyWithCount(1);
            CentrifugeRecipeInput recipeInput = new CentrifugeRecipeInput(singleInput);

            Optional<RecipeHolder<CentrifugeRecipe>> optional =
                    level.getRecipeManager().getRecipeFor(ModRecipeTypes.CENTRIFUGE_TYPE.get(), recipeInput, level);

            if (optional.isEmpty()) {
                debugLog("lookupCentrifugeOutputs: NO RECIPE for {}", input);
                return CentrifugeResult.EMPTY;
            }

            RecipeHolder<CentrifugeRecipe> holder = optional.get();
            CentrifugeRecipe centRecipe = holder.value();

            int inputCount = input.getCount();

            Map<ItemStack, TagOutputRecipe.ChancedOutput> outputs = centRecipe.getRecipeOutputs();
            List<ItemStack> items = new ArrayList<>();
            RandomSource rng = level.getRandom();
            // Each input unit gets its own chance and count roll. Four combs therefore roll four
            // times rather than multiplying one roll by four.
            for (int n = 0; n < inputCount; n++) {
                for (Map.Entry<ItemStack, TagOutputRecipe.ChancedOutput> entry : outputs.entrySet()) {
                    ItemStack outputStack = entry.getKey();
                    TagOutputRecipe.ChancedOutput chancedOutput = entry.getValue();
                    float chance = chancedOutput.chance();
                    float min = chancedOutput.min();
                    float max = chancedOutput.max();

                    // nextFloat is in [0, 1), so a chance of 1 or more always passes. A chance of
                    // 0.25 passes about one roll in four.
                    if (chance < 1.0f && rng.nextFloat() > chance) continue;

                    int intMin = (int) min;
                    int intMax = (int) max;
                    // min and max are truncated to ints. For min 1 and max 3 the count is uniform
                    // in 1..3. When max is not above min, the count is exactly min.
                    int count = intMin + (intMax > intMin ? rng.nextInt(intMax - intMin + 1) : 0);
                    // A zero or negative count adds nothing and creates no empty stack.
                    if (count <= 0) continue;

                    ItemStack merged = null;
                    for (ItemStack acc : items) {
                        // Outputs with the same item and components merge into one accumulated
                        // stack, so the list has at most one entry per distinct output.
                        if (ItemStack.isSameItemSameComponents(acc, outputStack)) {
                            merged = acc;
                            break;
                        }
                    }
                    if (merged != null) {
                        merged.grow(count);
                    } else {
                        // Copied, so growing the accumulated stack never changes the recipe's own
                        // output stack.
                        items.add(outputStack.copyWithCount(count));
                    }
                }
            }

            FluidStack fluidOutput = centRecipe.getFluidOutputs();
            FluidStack fluid = FluidStack.EMPTY;
            if (fluidOutput != null && !fluidOutput.isEmpty()) {
                // Fluid scales linearly with the input count, for example 100 mB times 8 inputs
                // gives 800 mB. Fluid is not rolled.
                fluid = fluidOutput.copyWithAmount(fluidOutput.getAmount() * inputCount);
            }

            debugLog("lookupCentrifugeOutputs: input={}x{}, items={}, fluid={}",
                     input.getItem(), inputCount, items.size(), fluid);

            return new CentrifugeResult(items, fluid);
        } catch (Exception e) {
            ModMain.LOGGER.warn("Error looking up centrifuge recipe for {}: {}", input, e.getMessage(), e);
            return CentrifugeResult.EMPTY;
        }
    }

    /**
     * Smart-block aware centrifuge lookup.
     * First tries the exact block, then falls back to block → comb → centrifuge.
     */
    public static CentrifugeResult lookupCentrifugeOutputsSmartBlock(Level level, ItemStack input) {
        // First try the exact block/item
        CentrifugeResult direct = lookupCentrifugeOutputs(level, input);
        // A recipe for the block itself takes precedence over the comb conversion.
        if (!direct.isEmpty()) return direct;

        // Fallback: convert to honeycomb and use that
        ItemStack comb = getCombFromBlock(input);
        if (!comb.isEmpty()) {
            // Each block counts as COMBS_PER_BLOCK combs, so a stack of 2 blocks is centrifuged as
            // 8 combs.
            comb = comb.copyWithCount(input.getCount() * COMBS_PER_BLOCK);
            CentrifugeResult combResult = lookupCentrifugeOutputs(level, comb);
            if (!combResult.isEmpty()) {
                debugLog("lookupCentrifugeOutputsSmartBlock: block {}x{} \u2192 comb {}x{} \u2192 items={}, fluid={}",
                         input.getItem(), input.getCount(), comb.getItem(), comb.getCount(),
                         combResult.items().size(), combResult.fluid());
                return combResult;
            }
        }

        return CentrifugeResult.EMPTY;
    }

    // ------------------------------------------------------------------
    // Upgrade config queries
    // ------------------------------------------------------------------

    /** Time bonus from PB's upgrade config. */
    public static double getTimeUpgradeBonus() {
        return ProductiveBeesConfig.UPGRADES.timeBonus.get();
    }

    /**
     * Productivity multiplier from PB's upgrade config for {@code tier} 1 to 4; any other tier
     * gives {@code 1.0}.
     */
    public static double getProductivityMultiplier(int tier) {
        // Tiers outside 1..4, including 0, leave produce unscaled.
        return switch (tier) {
            case 1 -> ProductiveBeesConfig.UPGRADES.productivityMultiplier.get();
            case 2 -> ProductiveBeesConfig.UPGRADES.productivityMultiplier2.get();
            case 3 -> ProductiveBeesConfig.UPGRADES.productivityMultiplier3.get();
            case 4 -> ProductiveBeesConfig.UPGRADES.productivityMultiplier4.get();
            default -> 1.0;
        };
    }

    /** Gene sampler chance from PB's upgrade config. */
    public static double getSamplerChance() {
        return ProductiveBeesConfig.UPGRADES.samplerChance.get();
    }

    // ------------------------------------------------------------------
    // Gene roll production
    // ------------------------------------------------------------------

    private static final Map<GeneAttribute, String> ATTRIBUTE_TAG_KEYS = Map.of(
            GeneAttribute.PRODUCTIVITY, "bee_productivity",
            GeneAttribute.ENDURANCE, "bee_endurance",
            GeneAttribute.TEMPER, "bee_temper",
            GeneAttribute.BEHAVIOR, "bee_behavior",
            GeneAttribute.WEATHER_TOLERANCE, "bee_weather_tolerance"
    );

    /**
     * Roll and create one random Gene item for the given bee.
     *
     * <p>The roll succeeds with chance {@code samplerChance * samplerCount}. A random attribute is
     * picked; a {@code TYPE} gene uses the cage's stored type (or {@code beeKey}), any other
     * attribute uses the bee's stored {@link GeneValue} read from the cage's NeoForge attachment
     * data. Purity is uniform in 1..4.
     *
     * @return a single gene item stack, or {@link ItemStack#EMPTY} when the sampler should not
     *     roll this tick or the needed data is missing.
     */
    public static ItemStack tryProduceGene(Level level, @Nullable CompoundTag cageData, String beeKey, int samplerCount) {
        if (level == null || cageData == null || samplerCount <= 0) {
            return ItemStack.EMPTY;
        }
        // Only sample real bee data: a productive bee flag or at least a stored type.
        if (!cageData.getBoolean("isProductiveBee") && !cageData.contains("type")) {
            return ItemStack.EMPTY;
        }

        // The combined chance is samplerChance * samplerCount.
        double chance = getSamplerChance() * samplerCount;
        // The chance grows linearly with the sampler count. For example, 0.1 times 3 samplers
        // gives 0.3. Once the product reaches 1, every call rolls a gene.
        if (level.getRandom().nextFloat() > chance) {
            return ItemStack.EMPTY;
        }

        try {
            // Roll a random attribute (including TYPE).
            GeneAttribute[] allAttributes = GeneAttribute.values();
            // Uniform over every GeneAttribute, TYPE included, so each attribute has the same
            // odds.
            GeneAttribute attribute = allAttributes[level.getRandom().nextInt(allAttributes.length)];

            // Uniform purity 1..4.
            int purity = level.getRandom().nextInt(4) + 1;

            if (attribute == GeneAttribute.TYPE) {
                // A non-string or absent type falls back to beeKey, and so does an empty one below.
                String type = cageData.contains("type", Tag.TAG_STRING) ? cageData.getString("type") : beeKey;
                if (type.isEmpty()) type = beeKey;
                debugLog("Gene sampler: TYPE gene for {} \u2192 type={}, purity={}", beeKey, type, purity);
                return Gene.getStack(type, purity);
            }

            if (!cageData.contains("neoforge:attachments")) {
                ModMain.LOGGER.warn("Gene sampler: cage data for {} has no neoforge:attachments, cannot extract genes", beeKey);
                return ItemStack.EMPTY;
            }
            CompoundTag attachments = cageData.getCompound("neoforge:attachments");

            if (!attachments.contains(ATTRIBUTES_KEY)) {
                ModMain.LOGGER.warn("Gene sampler: cage data for {} has no {} attachment, cannot extract genes",
                        beeKey, ATTRIBUTES_KEY);
                return ItemStack.EMPTY;
            }

            CompoundTag attrTag = attachments.getCompound(ATTRIBUTES_KEY);
            // TYPE is not in the map and is handled above. Any other attribute missing from the
            // map yields no gene.
            String tagKey = ATTRIBUTE_TAG_KEYS.get(attribute);
            if (tagKey == null) {
                return ItemStack.EMPTY;
            }

            String valueName = attrTag.getString(tagKey);
            if (valueName.isEmpty()) {
                ModMain.LOGGER.warn("Gene sampler: missing {} in cage data for {}", tagKey, beeKey);
                return ItemStack.EMPTY;
            }

            GeneValue value = GeneValue.byName(valueName);
            if (value == null) {
                ModMain.LOGGER.warn("Gene sampler: unknown GeneValue '{}' for {} in {}", valueName, tagKey, beeKey);
                return ItemStack.EMPTY;
            }

            debugLog("Gene sampler: {} gene for {} \u2192 {} (raw={}), purity={}",
                    attribute.getSerializedName(), beeKey, value.name(), valueName, purity);

            // Always a single item. The raw stored name is passed on, not the parsed value.
            return Gene.getStack(attribute, valueName, 1, purity);
        } catch (Exception e) {
            ModMain.LOGGER.warn("Error producing gene for {}: {}", beeKey, e.getMessage());
            return ItemStack.EMPTY;
        }
    }

    /**
     * Apply the productivity gene bonus to a produce list in place.
     *
     * <p>A stack of size 1 grows by {@code productivityGene}. Larger stacks grow by
     * {@code round((1/(gene+2) + (gene+1)/2) * size)}, capped at {@link #MAX_PRODUCE_COUNT}.
     */
    public static void applyProductivityGeneBonus(List<ItemStack> produce, int productivityGene) {
        if (productivityGene <= 0 || produce == null || produce.isEmpty()) return;

        for (ItemStack stack : produce) {
            if (stack.isEmpty()) continue;
            int count = stack.getCount();

            // A single item grows by the gene value itself, with no cap. Gene 1 turns 1 into 2.
            if (count == 1) {
                stack.setCount(count + productivityGene);
            } else {
                double modifier = ((1.0 / (productivityGene + 2.0)) + ((productivityGene + 1.0) / 2.0)) * count;
                // Computed in long and capped before narrowing to int, so a huge stack cannot
                // overflow. For example, gene 2 and count 3 give (1/4 + 3/2) * 3 = 5.25, which
                // rounds to 5, so the stack becomes 8. Gene 4 and count 64 give about 170.67,
                // which rounds to 171, so the stack becomes 235.
                long grown = count + Math.round(modifier);
                stack.setCount((int) Math.min(grown, MAX_PRODUCE_COUNT));
            }
        }
    }

    /**
     * The cap used by applyProductivityGeneBonus, 16,777,216 items per stack.
     */
    private static final int MAX_PRODUCE_COUNT = 0x1000000;

    // ------------------------------------------------------------------
    // Cage data helpers
    // ------------------------------------------------------------------

    @Nullable
    public static GeneValue getGeneValue(@Nullable CompoundTag cageData, GeneAttribute attribute) {
        if (cageData == null) return null;
        try {
            if (!cageData.contains("neoforge:attachments")) return null;
            CompoundTag attachments = cageData.getCompound("neoforge:attachments");
            if (!attachments.contains(ATTRIBUTES_KEY)) return null;

            CompoundTag attrTag = attachments.getCompound(ATTRIBUTES_KEY);
            String key = ATTRIBUTE_TAG_KEYS.get(attribute);
            if (key == null) return null;

            String valueName = attrTag.getString(key);
            // Null covers missing attachments, an attribute with no tag key, an empty name, and a
            // name byName rejects.
            return valueName.isEmpty() ? null : GeneValue.byName(valueName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Return the value of the productivity gene stored in the given bee cage data, or 0 when it
     * is absent or unknown.
     */
    public static int getProductivityGeneValue(@Nullable CompoundTag cageData) {
        if (cageData == null) return 0;
        try {
            if (!cageData.contains("neoforge:attachments")) return 0;
            CompoundTag attachments = cageData.getCompound("neoforge:attachments");
            if (!attachments.contains(ATTRIBUTES_KEY)) return 0;
            CompoundTag attrTag = attachments.getCompound(ATTRIBUTES_KEY);
            // The same key ATTRIBUTE_TAG_KEYS uses for PRODUCTIVITY. Every missing or unknown case
            // returns 0, which applyProductivityGeneBonus treats as no bonus.
            String valueName = attrTag.getString("bee_productivity");
            if (valueName.isEmpty()) return 0;
            GeneValue v = GeneValue.byName(valueName);
            return v != null ? v.getValue() : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------
    // Apiary upgrade detection
    //
    // One-line delegators to com.velbeno.apiary.integration.ProductiveLibUpgrades.
    // ------------------------------------------------------------------

    public static boolean isCentrifugeUpgrade(ItemStack stack) {
        return ProductiveLibUpgrades.isCentrifugeUpgrade(stack);
    }

    public static int getCentrifugeMultiplier(ItemStack stack) {
        return ProductiveLibUpgrades.getCentrifugeMultiplier(stack);
    }

    public static boolean isGeneSamplerUpgrade(ItemStack stack) {
        return ProductiveLibUpgrades.isGeneSamplerUpgrade(stack);
    }

    /** Productivity tier of an upgrade stack, as reported by {@code ProductiveLibUpgrades}. */
    public static int getProductivityTier(ItemStack stack) {
        return ProductiveLibUpgrades.productivityTier(stack);
    }

    public static String getGeneDisplayName(GeneValue val) {
        // Null reads as "Normal". Values not listed here read as "Unknown".
        if (val == null) return "Normal";
        return switch (val) {
            case PRODUCTIVITY_NORMAL -> "Normal";
            case PRODUCTIVITY_MEDIUM -> "Medium";
            case PRODUCTIVITY_HIGH -> "High";
            case PRODUCTIVITY_VERY_HIGH -> "Very High";
            case ENDURANCE_WEAK -> "Weak";
            case ENDURANCE_NORMAL -> "Normal";
            case ENDURANCE_MEDIUM -> "Medium";
            case ENDURANCE_STRONG -> "Strong";
            case TEMPER_PASSIVE -> "Passive";
            case TEMPER_NORMAL -> "Normal";
            case TEMPER_AGGRESSIVE -> "Aggressive";
            case TEMPER_HOSTILE -> "Hostile";
            case BEHAVIOR_DIURNAL -> "Diurnal";
            case BEHAVIOR_NOCTURNAL -> "Nocturnal";
            case BEHAVIOR_METATURNAL -> "Metaturnal";
            case WEATHER_TOLERANCE_NONE -> "None";
            case WEATHER_TOLERANCE_RAIN -> "Rain";
            case WEATHER_TOLERANCE_ANY -> "Any";
            default -> "Unknown";
        };
    }

    public static int getGeneColor(GeneValue val) {
        // Null and unlisted values get two separate fallback colours. Listed values share a colour
        // with the other attributes' values in the same column.
        if (val == null) return 0xAAAAAA;
        return switch (val) {
            case PRODUCTIVITY_NORMAL, ENDURANCE_WEAK, TEMPER_PASSIVE, BEHAVIOR_DIURNAL,
                 WEATHER_TOLERANCE_NONE -> 0x55FF55;
            case PRODUCTIVITY_MEDIUM, ENDURANCE_NORMAL, TEMPER_NORMAL ->
                 0x5555FF;
            case PRODUCTIVITY_HIGH, ENDURANCE_MEDIUM, TEMPER_AGGRESSIVE,
                 BEHAVIOR_NOCTURNAL, WEATHER_TOLERANCE_RAIN ->
                 0xFF55FF;
            case PRODUCTIVITY_VERY_HIGH, ENDURANCE_STRONG, TEMPER_HOSTILE,
                 BEHAVIOR_METATURNAL, WEATHER_TOLERANCE_ANY ->
                 0xFF5555;
            default -> 0xBBBBBB;
        };
    }

    // ------------------------------------------------------------------
    // Scratch bee construction
    // ------------------------------------------------------------------

    /**
     * Build a transient bee from a bee cage via {@code BeeCage.getEntityFromStack}, loaded with
     * the cage's data.
     *
     * @return the bee, or {@code null} if {@code getEntityFromStack} gives none or throws.
     */
    @Nullable
    public static Bee buildBeeFromCage(Level level, ItemStack cageStack) {
        try {
            return BeeCage.getEntityFromStack(cageStack, level, true);
        } catch (Exception e) {
            debugLog("buildBeeFromCage failed: {}", e.getMessage());
            return null;
        }
    }

    // ------------------------------------------------------------------
    // Flower validation
    // ------------------------------------------------------------------

    /**
     * Returns {@code true} if {@code flower} is a valid source of pollen for {@code bee}.
     *
     * <p>For {@link ProductiveBee} instances this delegates to {@link ProductiveBee#isFlowerItem}
     * and, failing that, to {@link ProductiveBee#isFlowerValid} with the flower placed at
     * {@code scratchPos}. Other bees accept any block item in the flowers tag.
     */
    public static boolean isFlowerValidForBee(Level level, Bee bee, ItemStack flower, BlockPos scratchPos) {
        if (bee == null || flower.isEmpty() || scratchPos == null) {
            return false;
        }
        try {
            if (bee instanceof ProductiveBee pb) {
                // An accepted item skips the block swap entirely.
                if (pb.isFlowerItem(flower)) {
                    return true;
                }
                // isFlowerValid checks the world at scratchPos, so place the flower there first.
                return withFlowerContext(level, scratchPos, flower, () -> pb.isFlowerValid(scratchPos));
            }
            // Generic flower-tag fallback for non-ProductiveBee Bee instances.
            if (!(flower.getItem() instanceof BlockItem bi)) return false;
            // Only the block's default state is tested against the flowers tag.
            return bi.getBlock().defaultBlockState().is(BlockTags.FLOWERS);
        } catch (Exception e) {
            return false;
        }
    }

    // ------------------------------------------------------------------
    // Produce
    // ------------------------------------------------------------------

    /**
     * Run one produce cycle on {@code bee}.
     *
     * <ol>
     *   <li>{@code bee.setSavedFlowerPos(scratchPos)}.</li>
     *   <li>For bees and flowers that need it (see {@link #needsProduceWorldContext}), the flower
     *       is placed at {@code scratchPos} via {@link #withFlowerContext}.</li>
     *   <li>{@link BeeHelper#getBeeProduce} builds the produce list.</li>
     *   <li>{@link #normalizeProduce} copies the stacks.</li>
     * </ol>
     *
     * @return normalized produce list (copied); empty if {@code bee} or {@code scratchPos} is null,
     *         level is not a {@link ServerLevel}, or any step throws (logged and swallowed so a
     *         single bad bee doesn't crash the apiary tick).
     */
    public static List<ItemStack> produce(Level level, Bee bee, String beeKey, ItemStack flower,
                                          BlockPos scratchPos, boolean hasCombBlock, double modifier) {
        if (!(level instanceof ServerLevel) || bee == null || scratchPos == null) {
            // An immutable empty list. Callers must not add to it.
            return Collections.emptyList();
        }
        try {
            // Must come before getBeeProduce so PB resolves the flower at scratchPos, the same
            // position withFlowerContext fills.
            bee.setSavedFlowerPos(scratchPos);
            List<ItemStack> out;
            // Only the listed bees and filled amber pay for a block swap. Every other bee produces
            // against the world as it stands.
            if (needsProduceWorldContext(beeKey, flower)) {
                out = withFlowerContext(level, scratchPos, flower,
                        () -> BeeHelper.getBeeProduce(level, bee, hasCombBlock, modifier));
            } else {
                out = BeeHelper.getBeeProduce(level, bee, hasCombBlock, modifier);
            }
            return normalizeProduce(out);
        } catch (Exception e) {
            ModMain.LOGGER.warn("produce() failed for bee {}: {}", bee.getEncodeId(), e.getMessage(), e);
            return Collections.emptyList();
        }
    }

    /**
     * Whether producing needs the flower temporarily placed in the world: true for filled amber
     * and for the lumber, quarry, dye, wanna and rancher bees.
     */
    private static boolean needsProduceWorldContext(String beeKey, ItemStack flower) {
        if (isFilledAmber(flower)) {
            return true;
        }
        return "productivebees:lumber_bee".equals(beeKey)
                || "productivebees:quarry_bee".equals(beeKey)
                || "productivebees:dye_bee".equals(beeKey)
                || "productivebees:wanna".equals(beeKey)
                || "productivebees:rancher_bee".equals(beeKey);
    }

    /**
     * Copy a produce list, dropping null and empty stacks, so callers never alias stacks
     * owned by PB.
     */
    private static List<ItemStack> normalizeProduce(@Nullable List<ItemStack> produce) {
        // Null and empty input both become an immutable empty list. A non-empty input always gets
        // a new mutable list.
        if (produce == null || produce.isEmpty()) return Collections.emptyList();
        List<ItemStack> copies = new ArrayList<>(produce.size());
        for (ItemStack s : produce) {
            if (s == null || s.isEmpty()) continue;
            copies.add(s.copy());
        }
        return copies;
    }

    // ------------------------------------------------------------------
    // Flower-context swap
    //
    // PB looks at the world at the bee's flower position to resolve the flower.
    // While an action runs, a block representing the flower is placed at the
    // scratch position, then the original block is restored.
    //
    // For filled amber, PB's amber block is placed and the flower's encased-entity
    // tag is copied onto its block entity. Other block items are placed directly,
    // and fluid-carrying items are placed as their fluid's block.
    //
    // The swap only happens where an apiary core block stands, and the original
    // block is restored in a finally block, even if the action throws.
    // ------------------------------------------------------------------

    /** Blocks at which the {@link #withFlowerContext} swap is allowed. */
    private static final TagKey<Block> APIARY_CORE_TAG = TagKey.create(Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("mystianapiary", "apiary_core"));

    // Set while withFlowerContext is running; nested calls restore the outer value.
    private static boolean inFlowerContext = false;
    private static boolean warnedNonCoreSwap = false;
    private static boolean warnedAmberSwap = false;

    /**
     * True while {@link #withFlowerContext} is active, i.e. the scratch position may hold a
     * temporary flower block.
     */
    public static boolean isInFlowerContext() {
        return inFlowerContext;
    }

    /**
     * A key for the variety of an amber flower: the encased entity's {@code id}, or
     * {@code "name:" + name} from the entity tag when the id is empty.
     *
     * @return the key, or {@code null} if the stack carries no encased-entity tag.
     */
    @Nullable
    public static String flowerVariantKey(ItemStack flower) {
        CompoundTag data = getAmberEntityTag(flower);
        if (data == null) return null;
        // Falls back to the name only when the id is empty. If both are empty, the key is just
        // "name:".
        String id = data.getString("id");
        if (!id.isEmpty()) return id;
        return "name:" + data.getString("name");
    }

    /**
     * Whether {@code stack} may be used as a flower: any non-empty item outside the
     * {@code mystianapiary} namespace.
     */
    public static boolean isAllowedFlowerItem(ItemStack stack) {
        if (stack.isEmpty()) return false;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        // Items with no registry key are allowed. Only the mod's own items are refused.
        return id == null || !"mystianapiary".equals(id.getNamespace());
    }

    /**
     * Run {@code action} with the flower placed in the world at {@code pos}, restoring the
     * original block afterwards. If the block at {@code pos} is not an apiary core block,
     * {@code action} runs without any swap.
     *
     * @param pos    the scratch position to house the temporary flower block.
     * @param flower the flower item to resolve into the matching block. If no block can be
     *               derived from it, no swap happens and {@code action} runs against the
     *               unchanged world.
     */
    private static <T> T withFlowerContext(Level level, BlockPos pos, ItemStack flower, Supplier<T> action) {
        // Captured before any swap so the finally block can restore it. It is also the gate: only
        // a block in the apiary_core tag is ever replaced.
        BlockState original = level.getBlockState(pos);
        // Only ever swap out blocks explicitly opted into the apiary_core tag.
        if (!original.is(APIARY_CORE_TAG)) {
            if (!warnedNonCoreSwap) {
                ModMain.LOGGER.warn("withFlowerContext skipped: {} at {} is not an apiary core block",
                        original, pos);
                warnedNonCoreSwap = true;
            }
            // The action still runs, but against the unchanged world. Callers therefore get a
            // result even when the position is not a core block. The warning is logged once per
            // run, because the flag is static and never reset.
            return action.get();
        }

        // Pull-and-restore on exit, via try/finally so a thrown action still restores the
        // apiary-core block. We only restore when we actually swapped; otherwise there's
        // nothing to undo and we avoid a no-op setBlock.
        // Every swap sets blocks with UPDATE_KNOWN_SHAPE alone: no neighbour updates and no client
        // sync for the temporary block.
        boolean placed = false;
        boolean wasInContext = inFlowerContext;
        // Nested calls save and restore this flag instead of clearing it, so an inner swap cannot
        // end the outer one's context early.
        inFlowerContext = true;
        try {
            if (isFilledAmber(flower)) {
                level.setBlock(pos, ModBlocks.AMBER.get().defaultBlockState(), Block.UPDATE_KNOWN_SHAPE);
                // The amber's block entity gets the flower's encased-entity tag so amber-based
                // bees can see the mob. An empty id triggers a one-time warning.
                if (level.getBlockEntity(pos) instanceof AmberBlockEntity amber) {
                    CompoundTag entityTag = getAmberEntityTag(flower);
                    amber.entityTag = entityTag;
                    if (entityTag == null || entityTag.getString("id").isEmpty()) {
                        if (!warnedAmberSwap) {
                            ModMain.LOGGER.warn("Amber flower at the apiary has no resolvable encased entity (tag: {}). Amber-based bees will not see their mob.", entityTag);
                            warnedAmberSwap = true;
                        }
                    }
                } else if (!warnedAmberSwap) {
                    ModMain.LOGGER.warn("No AmberBlockEntity appeared after placing the scratch amber at {}. Amber-based bees will not see their mob.", pos);
                    warnedAmberSwap = true;
                }
                // Set even when no AmberBlockEntity appeared, because the amber block itself was
                // still placed and must be put back in the finally block.
                placed = true;
            } else if (flower.getItem() instanceof BlockItem bi) {
                level.setBlock(pos, bi.getBlock().defaultBlockState(), Block.UPDATE_KNOWN_SHAPE);
                placed = true;
            } else {
                // Fluid-carrying items are placed as their fluid's block.
                BlockState fluidBlock = getFluidBlockState(flower);
                // Items that are neither blocks nor fluid containers cause no swap.
                if (fluidBlock != null) {
                    level.setBlock(pos, fluidBlock, Block.UPDATE_KNOWN_SHAPE);
                    placed = true;
                }
            }
            return action.get();
        } finally {
            if (placed) {
                // Restores the exact BlockState captured before the swap. This runs only when
                // something was placed, so a flower that maps to no block leaves the core block
                // untouched.
                level.setBlock(pos, original, Block.UPDATE_KNOWN_SHAPE);
            }
            // restore the enclosing context (false at top level, true during a nested call)
            inFlowerContext = wasInContext;
        }
    }

    /**
     * Whether {@code stack} is a filled-amber flower: PB's amber block item carrying an
     * encased-entity tag.
     */
    private static boolean isFilledAmber(ItemStack stack) {
        // Plain amber with no encased-entity tag does not count as filled.
        if (stack.isEmpty() || stack.getItem() != ModBlocks.AMBER.get().asItem()) return false;
        return getAmberEntityTag(stack) != null;
    }

    /**
     * Pull the encased-entity NBT tag out of an amber item stack.
     *
     * <p>Reads the {@code ENTITY_DATA} component first, then falls back to an {@code EntityData}
     * compound inside the {@code CUSTOM_DATA} component.
     *
     * @return a copy of the encased entity's tag, or {@code null} if there is none.
     */
    @Nullable
    private static CompoundTag getAmberEntityTag(ItemStack stack) {
        try {
            CustomData ed = stack.get(DataComponents.ENTITY_DATA);
            // ENTITY_DATA takes precedence. The EntityData compound in CUSTOM_DATA is read only
            // when ENTITY_DATA is absent or empty.
            if (ed != null && !ed.isEmpty()) return ed.copyTag();
            CustomData cd = stack.get(DataComponents.CUSTOM_DATA);
            if (cd == null) return null;
            CompoundTag t = cd.copyTag();
            // The type check keeps a non-compound EntityData entry from being read. The compound
            // comes from a copied tag, so the stack's own data is never handed out.
            if (!t.contains("EntityData", Tag.TAG_COMPOUND)) return null;
            return t.getCompound("EntityData");
        } catch (Exception e) {
            // Any failure reads as no tag, so the stack is then not treated as filled amber.
            return null;
        }
    }

    /**
     * The block state of the fluid contained in {@code stack}, or {@code null} for an empty
     * stack, a non-fluid item or an empty fluid.
     *
     * <p>Does <b>not</b> consume or modify {@code stack}.
     */
    @Nullable
    private static BlockState getFluidBlockState(ItemStack stack) {
        if (stack.isEmpty()) return null;
        // createLegacyBlock turns the contained fluid into the block that would hold it in the
        // world.
        return FluidUtil.getFluidContained(stack)
                .filter(fs -> !fs.isEmpty() && fs.getFluid() != Fluids.EMPTY)
                .map(fs -> fs.getFluid().defaultFluidState().createLegacyBlock())
                .orElse(null);
    }

}
