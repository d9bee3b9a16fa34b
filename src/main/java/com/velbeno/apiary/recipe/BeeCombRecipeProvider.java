/*
 * Works out which items a caged bee would produce next to a given flower item, either as one list
 * of possible outputs or as outputs sampled over a number of production cycles. Cage components
 * are merged into one tag, an entity id and a produce id are read from it, and special bees are
 * answered by their own handlers. For other bees the flower is checked, a temporary bee built from
 * the cage is asked for its runtime produce, and only when that gives nothing are bee_produce
 * recipe JSON files parsed, with a fixed comb as the last resort. Parsed results and flower
 * verdicts live in three static maps shared by every caller. rebuildIndexes fills the maps up
 * front, and the lookup methods fill them lazily on a miss.
 */
package com.velbeno.apiary.recipe;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.velbeno.apiary.ModMain;
import com.velbeno.apiary.config.ApiaryConfig;

import cy.jdkdigital.productivebees.common.block.entity.AmberBlockEntity;
import cy.jdkdigital.productivebees.common.entity.bee.ConfigurableBee;
import cy.jdkdigital.productivebees.common.item.BeeCage;
import cy.jdkdigital.productivebees.init.ModBlocks;
import cy.jdkdigital.productivebees.init.ModDataComponents;
import cy.jdkdigital.productivebees.init.ModEntities;
import cy.jdkdigital.productivebees.init.ModItems;
import cy.jdkdigital.productivebees.init.ModTags;
import cy.jdkdigital.productivebees.util.BeeHelper;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.fluids.FluidUtil;

/**
 * Every member is static, so the caches below persist across calls until clearCaches or
 * rebuildIndexes empties them.
 */
public class BeeCombRecipeProvider {
	/**
	 * Order matters: lookups try the plural folder before the singular one, and the first file
	 * that parses to a non-empty result is kept.
	 */
	private static final String[] PRODUCE_DIRS = new String[]{ "recipes/bee_produce", "recipe/bee_produce" };
	
	/**
	 * Maps a bee id to its parsed result stacks in item form; block forms are made on read by
	 * adaptStacksForBlockVariant, so one entry serves both. An empty list stored here marks a bee
	 * that was already searched without a result, so later lookups skip the resource scan.
	 */
	private static final Map<ResourceLocation, List<ItemStack>> DYNAMIC_CACHE      = new HashMap<>();
	/**
	 * Same keying as DYNAMIC_CACHE, but holding chance entries for sampling; an empty list
	 * likewise marks a finished search with no result.
	 */
	private static final Map<ResourceLocation, List<ProduceEntry>> CHANCE_CACHE    = new HashMap<>();
	/**
	 * Keyed by produce id plus the flower's block id (for block items) or item id, so the first
	 * verdict is reused for every later cage with the same produce id and flower, whatever else
	 * its data holds.
	 */
	private static final Map<String, Boolean> FLOWER_VALID_CACHE = new HashMap<>();
	
	/**
	 * After this, every lookup re-reads resources and flower checks build a fresh bee again.
	 */
	public static void clearCaches()
	{
		DYNAMIC_CACHE.clear();
		CHANCE_CACHE.clear();
		FLOWER_VALID_CACHE.clear();
	}
	
	/**
	 * Indexes every bee_produce JSON in both folders against the bee ids it belongs to. Those ids
	 * are every productivebees:bee_exists condition in "conditions" or "neoforge:conditions", plus
	 * one id built from the file path.
	 */
	public static void rebuildIndexes(ResourceManager rm)
	{
		// Clearing first also drops the empty "not found" markers left by lazy lookups, so those
		// bees are searched again.
		clearCaches();
		// An exception that escapes the per-file handling, for example from listResources, ends
		// indexing for all remaining files and leaves the caches partly filled.
		try {
			for (String dir : PRODUCE_DIRS) {
				Map<ResourceLocation, Resource> map = rm.listResources(dir, rl -> rl.getPath().endsWith(".json"));
				for (Map.Entry<ResourceLocation, Resource> e : map.entrySet()) {
					Resource res = e.getValue();
					// The set drops an id that appears twice, such as a condition naming the same
					// bee the file name gives, and keeps the order in which ids were found.
					LinkedHashSet<ResourceLocation> targets = new LinkedHashSet<>();
					// Unreadable or malformed files are skipped here, but they still get the
					// path-derived id below.
					try (InputStream in = res.open(); InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
						JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
						if (root.has("conditions")) {
							for (JsonElement el : root.getAsJsonArray("conditions")) {
								if (!el.isJsonObject()) continue;
								JsonObject cond = el.getAsJsonObject();
								if (cond.has("type") && "productivebees:bee_exists".equals(cond.get("type").getAsString()) && cond.has("bee")) {
									// A bad id in one condition is skipped on its own, without
									// dropping the other conditions of the file.
									try { targets.add(ResourceLocation.parse(cond.get("bee").getAsString())); } catch (Exception ignored) {}
								}
							}
						}
						if (root.has("neoforge:conditions")) {
							for (JsonElement el : root.getAsJsonArray("neoforge:conditions")) {
								if (!el.isJsonObject()) continue;
								JsonObject cond = el.getAsJsonObject();
								if (cond.has("type") && "productivebees:bee_exists".equals(cond.get("type").getAsString()) && cond.has("bee")) {
									try { targets.add(ResourceLocation.parse(cond.get("bee").getAsString())); } catch (Exception ignored) {}
								}
							}
						}
					} catch (Exception ignored) {}
					// Path-derived id: "recipes/bee_produce/diamond_bee.json" becomes
					// "diamond_bee.json", then "diamond_bee", then "diamond", giving
					// productivebees:diamond.
					String keyPath = e.getKey().getPath();
					String prefix = dir + "/";
					if (keyPath.startsWith(prefix)) {
						String rel = keyPath.substring(prefix.length());
						// 5 is the length of ".json"; the next line strips the 4 characters of
						// "_bee".
						if (rel.endsWith(".json")) rel = rel.substring(0, rel.length() - 5);
						if (rel.endsWith("_bee")) rel = rel.substring(0, rel.length() - 4);
						// Paths with characters that a resource path rejects make this throw, and
						// such files get no path-derived id.
						try { targets.add(ResourceLocation.fromNamespaceAndPath("productivebees", rel)); } catch (Exception ignored) {}
					}
					// The file is parsed only when it names at least one bee.
					if (targets.isEmpty()) continue;
					// Each file is parsed twice, once into plain stacks and once into chance
					// entries, both in item form.
					List<ItemStack> dyn = parseBeeProduceJson(res, false);
					List<ProduceEntry> chance = parseBeeProduceEntries(res, false);
					// putIfAbsent keeps the first file met for a bee, so the plural folder wins
					// over the singular one. Empty parses are not stored, so the lazy lookups can
					// still search for those bees later.
					for (ResourceLocation t : targets) {
						if (!dyn.isEmpty()) DYNAMIC_CACHE.putIfAbsent(t, dyn);
						if (!chance.isEmpty()) CHANCE_CACHE.putIfAbsent(t, chance);
					}
				}
			}
		} catch (Exception ex) {
			// Failures are printed only when bee-produce debugging is enabled; otherwise they pass
			// silently.
			if (ApiaryConfig.debugBeeProduce()) ex.printStackTrace();
		}
	}
	
	/**
	 * Uses logger "{}" placeholders. Arguments are still evaluated by the caller when debugging is
	 * off, so the describe helpers run on every call.
	 */
	private static void debug(String message, Object... args)
	{
		if (ApiaryConfig.debugBeeProduce()) {
			ModMain.LOGGER.info(message, args);
		}
	}
	
	/**
	 * Gives text such as "3x minecraft:honeycomb" for log lines.
	 */
	private static String describeItem(ItemStack stack)
	{
		if (stack.isEmpty()) {
			return "empty";
		}
		ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
		return stack.getCount() + "x " + (id != null ? id : "unknown");
	}
	
	/**
	 * Joins the tag's top-level key names with ", " for log lines.
	 */
	private static String describeKeys(CompoundTag tag)
	{
		return String.join(", ", tag.getAllKeys());
	}
	
	
	/**
	 * "bee" wins over "type", and both win over the fallback. For example {entity:"a:x",
	 * type:"a:y"} gives "a:y", while a tag with neither key gives "a:x".
	 */
	private static String deriveProduceId(CompoundTag tag, String fallback)
	{
		if (tag.contains("bee", Tag.TAG_STRING)) {
			return tag.getString("bee");
		}
		if (tag.contains("type", Tag.TAG_STRING)) {
			return tag.getString("type");
		}
		return fallback;
	}

	    /**
	     * Returns one list of possible outputs and never returns null. Steps in order: cage data,
	     * special bees, flower check, runtime produce, recipe JSON, then fallbackComb. An empty
	     * list means the cage has no usable entity id, a special bee cannot produce, or the flower
	     * was rejected.
	     */
	    public static List<ItemStack> getAllOutputsDynamic(ItemStack beeCage, ItemStack flowerStack, Level level, boolean isBlock)
    {
		CompoundTag tag = getBeeData(beeCage);
		if (tag == null) {
			debug("Bee cage {} missing data", describeItem(beeCage));
			return List.of();
		}
		if (!tag.contains("entity", Tag.TAG_STRING)) {
				debug("Bee cage {} missing entity id (keys={})", describeItem(beeCage), describeKeys(tag));
				return List.of();
			}
			debug("Cage data resolved: {}", tag);
			String entityId = tag.getString("entity");
			String produceId = deriveProduceId(tag, entityId);
		    debug("Evaluating outputs for bee {} (produce {})", entityId, produceId);
		    // null means "not a special bee". An empty list from a special handler ends the lookup
		    // here, with no fallback comb.
		    List<ItemStack> special = handleSpecialDynamic(level, produceId, flowerStack, isBlock);
		    if (special != null) return special;
		    // The flower check comes after the special handlers, so special bees never go through
		    // it or its cache.
		    if (!isValidFlower(produceId, entityId, tag, flowerStack, level)) {
			    return List.of();
		    }
		    // Prefer ProductiveBees runtime production when available
	    try {
	        // The bee exists only for this query and is discarded once its produce has been read.
	        Bee bee = BeeCage.getEntityFromStack(beeCage, level, true);
	        if (bee != null) {
	                // Stacks are copied, so callers get their own instances, and empty stacks are
	                // dropped.
	                List<ItemStack> pbOut = BeeHelper.getBeeProduce(level, bee, isBlock, 1.0);
                    bee.discard();
                    if (pbOut != null && !pbOut.isEmpty()) {
                        List<ItemStack> out = new ArrayList<>();
                        for (ItemStack s : pbOut) if (!s.isEmpty()) out.add(s.copy());
                        if (!out.isEmpty()) return out;
                    }
            }
        } catch (Exception ex) {
            debug("BeeHelper.getBeeProduce (dynamic) failed for {}: {}", produceId, ex.getMessage());
        }

        // When no live bee can be built or it produces nothing, recipe JSON for the produce id is
        // used instead.
        List<ItemStack> stacks = resolveBeeProduceAllVariants(ResourceLocation.parse(produceId), level, isBlock);
        if (!stacks.isEmpty()) return stacks;
        // fallbackComb always gives exactly one stack, so this path never ends empty.
        return fallbackComb(produceId, isBlock, level);
	}

    /**
     * Simulates `attempts` production cycles. fromBeeProduce is true when the items come from
     * runtime production or recipe JSON, and false for special bees, a rejected cage or flower,
     * and fallback combs.
     */
    public static SampledOutputs getAllOutputsSampledWithSource(ItemStack beeCage, ItemStack flowerStack, Level level, boolean isBlock, int attempts)
    {
	    CompoundTag tag = getBeeData(beeCage);
	    if (tag == null) {
		    debug("Bee cage {} missing data", describeItem(beeCage));
		    return new SampledOutputs(List.of(), false);
	    }
	    if (!tag.contains("entity", Tag.TAG_STRING)) {
		    debug("Bee cage {} missing entity id (keys={})", describeItem(beeCage), describeKeys(tag));
		    return new SampledOutputs(List.of(), false);
	    }
	    debug("Cage data resolved: {}", tag);
	    String entityId = tag.getString("entity");
	    String produceId = deriveProduceId(tag, entityId);
	    debug("Sampling outputs for bee {} (produce {})", entityId, produceId);
	    // Special bees (Lumber/Quarry/Dye/Rancher/Wanna)
	    SampledOutputs special = handleSpecialSampled(level, produceId, flowerStack, attempts, isBlock);
	    if (special != null) return special;
	    if (!isValidFlower(produceId, entityId, tag, flowerStack, level)) {
		    return new SampledOutputs(List.of(), false);
	    }
	    // Prefer ProductiveBees runtime production when available
	    try {
	        Bee bee = BeeCage.getEntityFromStack(beeCage, level, true);
	        if (bee != null) {
	                List<ItemStack> pbOut = new ArrayList<>();
	        // attempts of zero or less count as one cycle. Each cycle's stacks are added
	        // separately without merging, so three cycles of one honeycomb give three stacks of
	        // one.
	        int reps = Math.max(1, attempts);
	                for (int r = 0; r < reps; r++) {
	                    List<ItemStack> cycle = BeeHelper.getBeeProduce(level, bee, isBlock, 1.0);
	                    if (cycle != null) for (ItemStack s : cycle) if (!s.isEmpty()) pbOut.add(s.copy());
	                }
                    bee.discard();
                    // A bee that produced nothing in every cycle falls through to recipe sampling.
                    if (!pbOut.isEmpty()) return new SampledOutputs(pbOut, true);
            }
        } catch (Exception ex) {
            debug("BeeHelper.getBeeProduce (sampled) failed for {}: {}", produceId, ex.getMessage());
        }

        // Recipe sampling rolls each entry once per attempt; a chance of 1 or more hits every
        // attempt, and 0 or less never hits.
        List<ProduceEntry> entries = resolveBeeProduceEntries(ResourceLocation.parse(produceId), level, isBlock);
        if (!entries.isEmpty()) {
            List<ItemStack> out = new ArrayList<>();
            attempts = Math.max(1, attempts);
            for (ProduceEntry e : entries) {
                int hits = 0;
                if (e.chance >= 1.0) {
                    hits = attempts;
                } else if (e.chance <= 0.0) {
                    hits = 0;
                } else {
                    for (int i = 0; i < attempts; i++) if (ThreadLocalRandom.current().nextDouble() < e.chance) hits++;
                }
                // countPerHit below 1 counts as 1. Example: chance 0.5 over 10 attempts gives
                // about 5 hits; at 20 per hit that is 100 items, split below into stacks of 64 and
                // 36 when the item stacks to 64.
                int total = hits * Math.max(1, e.countPerHit);
                if (total <= 0) continue;
                // The template's own count is ignored, because each copy is given its count here.
                while (total > 0) {
                    ItemStack stack = e.template.copy();
                    int place = Math.min(total, stack.getMaxStackSize());
                    stack.setCount(place);
                    out.add(stack);
                    total -= place;
                }
            }
            // Reported as bee-produce output even when every roll missed and the list is empty,
            // because entries were found.
            return new SampledOutputs(out, true);
        }
        // Flagged false, so callers can tell a placeholder comb from real produce.
        return new SampledOutputs(fallbackComb(produceId, isBlock, level), false);
    }

    /**
     * Skips the cage, flower, special-bee and runtime steps and only looks up recipe JSON by bee
     * id, using and filling DYNAMIC_CACHE.
     */
    public static List<ItemStack> getStaticOutputsFor(ResourceLocation beeType, Level level, boolean isBlock)
    {
        return resolveBeeProduceAllVariants(beeType, level, isBlock);
    }

    /**
     * Builds a diagnostic string such as "used=p:diamond
     * productivebees:recipes/bee_produce/diamond_bee.json=miss ..." with one entry for each of the
     * four buildTargets paths. It checks only those direct paths, not the condition scan or the
     * caches.
     */
    public static String explainProduceLookup(ItemStack beeCage, Level level)
    {
		if (beeCage == null || level == null) return "invalid_args";
		CompoundTag tag = getBeeData(beeCage);
		// Only the presence of the "entity" key is checked here, not its tag type.
		if (tag == null || !tag.contains("entity")) return "no_entity";
		String entity = tag.getString("entity");
		// mirror resolveBeeProduceAllVariants checks
		String type = tag.contains("bee", Tag.TAG_STRING) ? tag.getString("bee") : (tag.contains("type", Tag.TAG_STRING) ? tag.getString("type") : "");
		// Same precedence as deriveProduceId: "bee", then "type", then the entity id.
		String used = type.isEmpty() ? entity : type;
		ResourceLocation rlUsed = ResourceLocation.parse(used);
		MinecraftServer server = level.getServer();
		if (server == null) return "server_null";
		ResourceManager rm = server.getResourceManager();
		List<ResourceLocation> targets = buildTargets(rlUsed);
		StringBuilder sb = new StringBuilder();
		sb.append("used=").append(used);
		for (ResourceLocation t : targets) sb.append(" ").append(t).append("=").append(rm.getResource(t).isPresent() ? "found" : "miss");
		return sb.toString();
	}

    /**
     * One recipe result: the item to give, how many per successful roll, and the chance of a roll
     * succeeding.
     */
    public static final class ProduceEntry {
        public final ItemStack template;
        /**
         * Copied from the JSON count when parsed; sampling treats values below 1 as 1.
         */
        public final int countPerHit;
        public final double chance; // 0..1

        public ProduceEntry(ItemStack template, int countPerHit, double chance) {
            this.template = template;
            this.countPerHit = countPerHit;
            this.chance = chance;
        }
    }

    /**
     * Result of a sampled lookup. items may be an immutable empty list.
     */
    public static final class SampledOutputs {
        public final List<ItemStack> items;
        public final boolean fromBeeProduce; // true if sourced from bee_produce JSON or runtime production
        public SampledOutputs(List<ItemStack> items, boolean fromBeeProduce) { this.items = items; this.fromBeeProduce = fromBeeProduce; }
    }

    /**
     * These two bees produce the flower block itself rather than a comb.
     */
    private static boolean isBlockCopyBee(String id) {
        return "productivebees:lumber_bee".equals(id) || "productivebees:quarry_bee".equals(id);
    }
    /**
     * Dynamic answers for special bees. null means "not special, continue normally", and an empty
     * list means "special but produces nothing". A dye bee given a non-flower item gets null and
     * so goes through the normal path.
     */
    private static List<ItemStack> handleSpecialDynamic(Level level, String id, ItemStack flower, boolean isBlock) {
        if (isBlockCopyBee(id)) {
             // Check if the flower is a BlockItem
             if (flower.getItem() instanceof BlockItem bi) {
                 var holder = bi.getBlock().builtInRegistryHolder();
                 // The block must carry the tag for that particular bee, and blocks in the
                 // duplication blacklist yield nothing even when tagged.
                 boolean ok = ("productivebees:lumber_bee".equals(id) && holder.is(ModTags.LUMBER)) || ("productivebees:quarry_bee".equals(id) && holder.is(ModTags.QUARRY));
                 if (ok && !holder.is(ModTags.DUPE_BLACKLIST)) return List.of(new ItemStack(bi.getBlock().asItem()));
            }
            return List.of(); // Invalid flower for block-copy bee
        }
        // The dye comes from a recipe lookup on the flower item; a flower with no such recipe
        // gives an empty list.
        if ("productivebees:dye_bee".equals(id)) {
            if (flower.is(ItemTags.FLOWERS)) {
                 ItemStack dye = BeeHelper.getRecipeOutputFromInput(level, flower.getItem());
                 if (!dye.isEmpty()) return List.of(dye);
                 return List.of(); // No dye recipe for this flower
            }
            return null;
        }
        // The flower must be an amber item holding an entity whose type is in the ranchables tag;
        // the comb then comes as a block or an item depending on isBlock.
        if ("productivebees:rancher_bee".equals(id)) {
             return amberContainsRanchable(level, flower) ? List.of(isBlock ? new ItemStack(ModBlocks.COMB_MILKY.get()) : ModItems.HONEYCOMB_MILKY.get().getDefaultInstance()) : List.of();
                }
        // Building the mob needs a server level, so on a client level this is always empty.
        if ("productivebees:wanna".equals(id)) {
            if (!(level instanceof ServerLevel serverLevel)) return List.of();
            Mob mob = createMobFromAmber(serverLevel, flower);
            if (mob == null) return List.of();
                try {
                // The mob is built only to read its loot table id; no loot is rolled on this path.
                LootTable lootTable = serverLevel.getServer().reloadableRegistries().getLootTable(mob.getLootTable());
                    if (lootTable != null && !lootTable.equals(LootTable.EMPTY)) {
                        // Return single representative barrier for dynamic path
                        return List.of(new ItemStack(Items.BARRIER));
                    }
            } catch (Exception ignored) {}
            return List.of();
        }
        return null;
    }

    /**
     * Sampled counterpart of handleSpecialDynamic with the same null and empty meanings. Every
     * result is flagged false, because none of it comes from recipe JSON.
     */
    private static SampledOutputs handleSpecialSampled(Level level, String id, ItemStack flower, int attempts, boolean isBlock) {
        if (isBlockCopyBee(id)) {
            // Check if the flower is a BlockItem
            if (flower.getItem() instanceof BlockItem bi) {
                var holder = bi.getBlock().builtInRegistryHolder();
                boolean ok = ("productivebees:lumber_bee".equals(id) && holder.is(ModTags.LUMBER)) || ("productivebees:quarry_bee".equals(id) && holder.is(ModTags.QUARRY));
                if (ok && !holder.is(ModTags.DUPE_BLACKLIST)) {
                    // One block per attempt, split by stack size: 100 attempts of a block that
                    // stacks to 64 give 64 and 36.
                    attempts = Math.max(1, attempts);
                    List<ItemStack> list = new ArrayList<>();
                    ItemStack proto = new ItemStack(bi.getBlock());
                    int left = attempts;
                    while (left > 0) { ItemStack s = proto.copy(); s.setCount(Math.min(left, s.getMaxStackSize())); list.add(s); left -= s.getCount(); }
                    return new SampledOutputs(list, false);
                }
            }
            return new SampledOutputs(List.of(), false); // Invalid flower for block-copy bee
            }
        // Unlike the dynamic path, there is no flowers-tag check: any item with a dye recipe
        // output qualifies, and any other flower ends with an empty result instead of null.
        if ("productivebees:dye_bee".equals(id)) {
            ItemStack dye = BeeHelper.getRecipeOutputFromInput(level, flower.getItem());
            if (!dye.isEmpty()) {
                attempts = Math.max(1, attempts);
                List<ItemStack> list = new ArrayList<>();
                int left = attempts;
                while (left > 0) { ItemStack s = dye.copy(); s.setCount(Math.min(left, s.getMaxStackSize())); list.add(s); left -= s.getCount(); }
                return new SampledOutputs(list, false);
            }
            return new SampledOutputs(List.of(), false); // Invalid flower for dye bee
        }
        
        // One comb in total, whatever the number of attempts.
        if ("productivebees:rancher_bee".equals(id)) {
             if (amberContainsRanchable(level, flower)) {
                ItemStack comb = isBlock ? new ItemStack(ModBlocks.COMB_MILKY.get()) : ModItems.HONEYCOMB_MILKY.get().getDefaultInstance();
                return new SampledOutputs(List.of(comb), false);
             }
            return new SampledOutputs(List.of(), false);
        }
        
        // Each attempt rolls the mob's loot table once and keeps one random stack that is not
        // blacklisted, so the result holds at most `attempts` stacks.
        if ("productivebees:wanna".equals(id)) {
            if (!(level instanceof ServerLevel serverLevel)) return new SampledOutputs(List.of(), false);
            Mob mob = createMobFromAmber(serverLevel, flower);
            if (mob == null) return new SampledOutputs(List.of(), false);
            try {
                LootTable lootTable = serverLevel.getServer().reloadableRegistries().getLootTable(mob.getLootTable());
                if (lootTable != null && !lootTable.equals(LootTable.EMPTY)) {
                    attempts = Math.max(1, attempts);
                    List<ItemStack> out = new ArrayList<>();
                        // The fake player fills the killer parameters, along with generic damage
                        // and a diamond axe tool, so loot entries that need a player kill can
                        // roll.
                        var player = FakePlayerFactory.get(serverLevel, new GameProfile(ModEntities.WANNA_BEE_UUID, "wanna_bee"));
                    LootParams.Builder builder = new LootParams.Builder(serverLevel);
                    builder.withParameter(LootContextParams.LAST_DAMAGE_PLAYER, player);
                    builder.withParameter(LootContextParams.DAMAGE_SOURCE, serverLevel.damageSources().generic());
                    builder.withParameter(LootContextParams.TOOL, new ItemStack(Items.DIAMOND_AXE));
                    builder.withOptionalParameter(LootContextParams.DIRECT_ATTACKING_ENTITY, player);
                    builder.withOptionalParameter(LootContextParams.ATTACKING_ENTITY, player);
                    builder.withParameter(LootContextParams.THIS_ENTITY, mob);
                    builder.withParameter(LootContextParams.ORIGIN, Vec3.ZERO);
                    // builder.create is called each attempt, so each roll gets a fresh loot
                    // context.
                    for (int i = 0; i < attempts; i++) {
                        List<ItemStack> loot = lootTable.getRandomItems(builder.create(LootContextParamSets.ENTITY))
                                .stream().filter(is -> !is.is(ModTags.WANNABEE_LOOT_BLACKLIST)).toList();
                        if (!loot.isEmpty()) {
                            ItemStack picked = loot.get(serverLevel.random.nextInt(loot.size())).copy();
                            // Caps a looted stack at its item's maximum stack size.
                            int count = Math.min(picked.getCount(), picked.getMaxStackSize());
                            picked.setCount(count);
                            out.add(picked);
                        }
                    }
                    return new SampledOutputs(out, false);
                }
            } catch (Exception ignored) {}
            return new SampledOutputs(List.of(), false);
        }
        return null; // not special
    }

	/**
	 * Builds the mob stored in an amber item. Entity data is tried first, then an "EntityTag"
	 * compound in custom data. The result is null when neither holds a mob or on any exception.
	 */
	private static Mob createMobFromAmber(ServerLevel serverLevel, ItemStack flower) {
		try {
			CustomData entityData = flower.getOrDefault(DataComponents.ENTITY_DATA, CustomData.EMPTY);
			if (!entityData.isEmpty()) {
				CompoundTag tag = entityData.copyTag();
				if (tag != null && !tag.isEmpty()) {
					Entity entity = AmberBlockEntity.createEntity(serverLevel, tag);
					if (entity instanceof Mob m) {
						return m;
					}
				}
			}

			// Reached when entity data is missing or does not give a mob.
			CustomData custom = flower.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
			if (custom.isEmpty()) {
				return null;
			}

			CompoundTag cd = custom.copyTag();
			if (cd != null && cd.contains("EntityTag", Tag.TAG_COMPOUND)) {
				CompoundTag et = cd.getCompound("EntityTag");
				Entity entity = AmberBlockEntity.createEntity(serverLevel, et);
				if (entity instanceof Mob m) {
					return m;
				}
				return null;
			}

			return null;
		} catch (Exception ignored) {
			return null;
		}
	}
	
	/**
	 * Same two sources as createMobFromAmber, but when entity data is present its answer is final,
	 * and custom data is not tried.
	 */
	private static boolean amberContainsRanchable(Level level, ItemStack flower) {
		if (level instanceof ServerLevel serverLevel) {
			try {
				CustomData entityData = flower.getOrDefault(DataComponents.ENTITY_DATA, CustomData.EMPTY);
				if (!entityData.isEmpty()) {
					CompoundTag tag = entityData.copyTag();
					if (tag != null && !tag.isEmpty()) {
						Entity entity = AmberBlockEntity.createEntity(serverLevel, tag);
						return entity != null && entity.getType().is(ModTags.RANCHABLES);
					}
				}
			
				// Reached only when entity data is absent or empty.
				CustomData custom = flower.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
				if (custom.isEmpty()) {
					return false;
				}
				
				CompoundTag cd = custom.copyTag();
				if (cd == null || !cd.contains("EntityTag", Tag.TAG_COMPOUND)) {
					return false;
				}
				
				CompoundTag et = cd.getCompound("EntityTag");
				Entity entity = AmberBlockEntity.createEntity(serverLevel, et);
				return entity != null && entity.getType().is(ModTags.RANCHABLES);
			} catch (Exception ignored) {
				return false;
			}
		}

		return false;
	}
	
	// Checks if the given flower/block/fluid is valid for a bee, using ConfigurableBee logic if available
	private static boolean isValidFlower(String produceId, String entityId, CompoundTag cageTag, ItemStack flower, Level level)
	{
		// A block item is judged by its block id, and any other item by its item id, which fixes
		// the cache key.
		Item itemObj = flower.getItem();
		ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(itemObj);
		String key;
		if (itemObj instanceof BlockItem bi) {
			ResourceLocation blockId = BuiltInRegistries.BLOCK.getKey(bi.getBlock());
			key = produceId + "|block:" + (blockId != null ? blockId.toString() : "null");
		} else {
			key = produceId + "|item:" + (itemId != null ? itemId.toString() : "null");
		}
		debug("Checking flower {} for bee {} (produce {}), key={}, cageKeys={}", describeItem(flower), entityId, produceId, key, describeKeys(cageTag));
		// Cached verdicts skip entity creation entirely; only a miss builds a bee.
		Boolean cached = FLOWER_VALID_CACHE.get(key);
		if (cached != null) {
			debug("Flower cache hit {} -> {}", key, cached);
			return cached;
		}

		// Failures are cached as false too, so an unknown bee is not looked up again until the
		// caches are cleared.
		EntityType<?> beeType = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(entityId));
		if (beeType == null) {
			debug("Unknown bee type {} (produce {})", entityId, produceId);
			FLOWER_VALID_CACHE.put(key, false);
			return false;
		}

		Entity entity = beeType.create(level);
		if (entity == null) {
			debug("Failed to instantiate bee {} (produce {})", entityId, produceId);
			FLOWER_VALID_CACHE.put(key, false);
			return false;
		}

		// The stored bee type is set first, and then the rest of the cage data is read, so that
		// per-type flower rules apply when isFlowerItem and isFlowerBlock run.
		if (entity instanceof ConfigurableBee cb) {
			if (cageTag.contains("bee", Tag.TAG_STRING)) {
				cb.setBeeType(cageTag.getString("bee"));
			} else if (cageTag.contains("type", Tag.TAG_STRING)) {
				cb.setBeeType(cageTag.getString("type"));
			}
			// The bee is never added to the level; it is used only for these checks.
			cb.readAdditionalSaveData(cageTag);

			// Tried in order: the item itself, the block's default state, then the fluid block of
			// a filled container; the first match accepts the flower.
			boolean valid = cb.isFlowerItem(flower);
			if (!valid && itemObj instanceof BlockItem bi) {
				valid = cb.isFlowerBlock(bi.getBlock().defaultBlockState());
			}
			if (!valid) {
				BlockState fluidBlock = getFluidBlockState(flower);
				if (fluidBlock != null) {
					valid = cb.isFlowerBlock(fluidBlock);
				}
			}
			FLOWER_VALID_CACHE.put(key, valid);
			debug("Flower {} validity for {} (produce {}): {}", describeItem(flower), entityId, produceId, valid);
			return valid;
		}

		// A plain bee accepts only block items whose block is in the flowers block tag; a
		// non-block item falls through to rejection.
		if (entity instanceof Bee) {
			if (itemObj instanceof BlockItem bi) {
				boolean valid = bi.getBlock().builtInRegistryHolder().is(BlockTags.FLOWERS);
				FLOWER_VALID_CACHE.put(key, valid);
				debug("Flower {} validity for vanilla bee {} (produce {}): {}", describeItem(flower), entityId, produceId, valid);
				return valid;
			}
		}

		// Any other entity type is rejected and cached as false.
		FLOWER_VALID_CACHE.put(key, false);
		debug("Flower {} rejected for bee {} (produce {})", describeItem(flower), entityId, produceId);
		return false;
	}

	/**
	 * Turns a fluid container item into its fluid's block state, so a bee whose flower is a fluid
	 * block can accept it. An empty stack, an empty container or an exception gives null.
	 */
	@Nullable
	private static BlockState getFluidBlockState(ItemStack stack)
	{
		if (stack.isEmpty()) {
			return null;
		}
		try {
			return FluidUtil.getFluidContained(stack)
				.filter(fs -> !fs.isEmpty() && fs.getFluid() != Fluids.EMPTY)
				.map(fs -> fs.getFluid().defaultFluidState().createLegacyBlock())
				.orElse(null);
		} catch (Exception ignored) {
			return null;
		}
	}
	
	/**
	 * Always returns exactly one stack. The fixed combs come first, then a configurable comb
	 * tagged with the produce id for the productivebees namespace or for any registered
	 * configurable bee, and otherwise a plain honeycomb.
	 */
	private static List<ItemStack> fallbackComb(String produceId, boolean isBlock, Level level)
    {
        // For known non-standard bees, use the desired comb
        ItemStack hard = hardCodedCombForBee(produceId, isBlock);
        if (hard != null) return List.of(hard);
        // For custom ProductiveBees bees, return a configurable placeholder with bee_type component
		if (produceId != null && produceId.startsWith("productivebees:")) {
			ItemStack comb = isBlock ? new ItemStack(ModItems.CONFIGURABLE_COMB_BLOCK.get()) : new ItemStack(ModItems.CONFIGURABLE_HONEYCOMB.get());
			setBeeTypeComponent(comb, produceId);
			return List.of(comb);
		}
        // Generic guarded lookup from registry when id looks non-PB but is known; else fallback
        try {
            ResourceLocation rl = ResourceLocation.parse(produceId);
            var beeType = BuiltInRegistries.ENTITY_TYPE.get(rl);
            // An entity is built only to test its class; it is not added to the level.
            if (beeType != null && level != null) {
                var entity = beeType.create(level);
                if (entity instanceof ConfigurableBee) {
                    ItemStack comb = isBlock ? new ItemStack(ModItems.CONFIGURABLE_COMB_BLOCK.get()) : new ItemStack(ModItems.CONFIGURABLE_HONEYCOMB.get());
                    setBeeTypeComponent(comb, produceId);
                    return List.of(comb);
                }
            }
        } catch (Exception ignored) {}
        // Final fallback: blank default comb
        return List.of(new ItemStack(isBlock ? Blocks.HONEYCOMB_BLOCK.asItem() : Items.HONEYCOMB));
    }

	/**
	 * Returns null when the bee has no fixed comb. The rancher and milky bees both map to the
	 * milky comb.
	 */
	private static ItemStack hardCodedCombForBee(String produceId, boolean isBlock)
	{
		if ("productivebees:rancher_bee".equals(produceId)) {
			return isBlock ? new ItemStack(ModBlocks.COMB_MILKY.get()) : ModItems.HONEYCOMB_MILKY.get().getDefaultInstance();
		}
		return switch (produceId)
        {
			case "productivebees:milky_bee" -> isBlock ? new ItemStack(ModBlocks.COMB_MILKY.get()) : ModItems.HONEYCOMB_MILKY.get().getDefaultInstance();
			case "productivebees:ghostly_bee" -> isBlock ? new ItemStack(ModBlocks.COMB_GHOSTLY.get()) : ModItems.HONEYCOMB_GHOSTLY.get().getDefaultInstance();
			case "productivebees:powdery_bee" -> isBlock ? new ItemStack(ModBlocks.COMB_POWDERY.get()) : ModItems.HONEYCOMB_POWDERY.get().getDefaultInstance();
			default -> null;
        };
	}
	
	/**
	 * Builds four candidates, trying "_bee.json" before ".json" in each folder. For example, bee
	 * x:diamond gives productivebees:recipes/bee_produce/diamond_bee.json first. Only the bee's
	 * path is used, so bees in different namespaces with the same path map to the same files.
	 */
	private static List<ResourceLocation> buildTargets(ResourceLocation beeType)
	{
        String path = beeType.getPath();
        // Prefer exact path first
        List<ResourceLocation> list = new ArrayList<>();
        for (String dir : PRODUCE_DIRS) {
            list.add(ResourceLocation.fromNamespaceAndPath("productivebees", dir + "/" + path + "_bee.json"));
            list.add(ResourceLocation.fromNamespaceAndPath("productivebees", dir + "/" + path + ".json"));
        }
		return list;
	}
	
	/**
	 * Cache first, then the buildTargets paths, then a full scan; the first non-empty parse is
	 * cached in item form. When isBlock is false the cached list itself is returned.
	 */
	private static List<ItemStack> resolveBeeProduceAllVariants(ResourceLocation beeType, Level level, boolean isBlock)
	{
		if (DYNAMIC_CACHE.containsKey(beeType)) {
			return adaptStacksForBlockVariant(DYNAMIC_CACHE.get(beeType), isBlock);
		}
		final MinecraftServer server = level.getServer();
		// A level without a server, such as a client level, gives an empty list and caches
		// nothing.
		if (server == null) return List.of();
		ResourceManager rm = server.getResourceManager();
		for (ResourceLocation rl : buildTargets(beeType)) {
			try {
				Optional<Resource> rOpt = rm.getResource(rl);
				if (rOpt.isEmpty()) continue;
				List<ItemStack> baseOut = parseBeeProduceJson(rOpt.get(), false);
				if (baseOut.isEmpty()) continue;
				DYNAMIC_CACHE.put(beeType, baseOut);
				return adaptStacksForBlockVariant(baseOut, isBlock);
			} catch (Exception ex) {
				if (ApiaryConfig.debugBeeProduce()) ex.printStackTrace();
			}
		}
		// The scan always leaves a cache entry, possibly an empty one, so the final read and every
		// later call are served from the cache.
		scanAndMatchDynamic(beeType, rm);
		return adaptStacksForBlockVariant(DYNAMIC_CACHE.getOrDefault(beeType, List.of()), isBlock);
	}

	/**
	 * Tries files named after the bee in any subfolder first, then files whose bee_exists
	 * condition names the exact bee id, plural folder before singular in each stage.
	 */
	private static void scanAndMatchDynamic(ResourceLocation beeType, ResourceManager rm)
	{
		if (DYNAMIC_CACHE.containsKey(beeType)) return;
		try {
			// Prefer file-name priority
			Map<ResourceLocation, Resource> pluralFiles = rm.listResources(PRODUCE_DIRS[0], rl -> rl.getPath().endsWith(".json"));
			Map<ResourceLocation, Resource> singularFiles = rm.listResources(PRODUCE_DIRS[1], rl -> rl.getPath().endsWith(".json"));
			List<Resource> priority = collectPriority(beeType, pluralFiles, singularFiles);
			for (Resource r : priority) {
				List<ItemStack> out = parseBeeProduceJson(r, false);
				if (!out.isEmpty()) { DYNAMIC_CACHE.put(beeType, out); return; }
			}
			if (DYNAMIC_CACHE.containsKey(beeType)) return;
			// The condition stage reads every file until one matches and parses to a non-empty
			// result.
			for (Map.Entry<ResourceLocation, Resource> e : pluralFiles.entrySet()) {
				if (matchesBeeCondition(e.getValue(), beeType)) {
					List<ItemStack> out = parseBeeProduceJson(e.getValue(), false);
					if (!out.isEmpty()) { DYNAMIC_CACHE.put(beeType, out); return; }
				}
			}
			for (Map.Entry<ResourceLocation, Resource> e : singularFiles.entrySet()) {
				if (matchesBeeCondition(e.getValue(), beeType)) {
					List<ItemStack> out = parseBeeProduceJson(e.getValue(), false);
					if (!out.isEmpty()) { DYNAMIC_CACHE.put(beeType, out); return; }
				}
			}
		} catch (Exception ex) {
			if (ApiaryConfig.debugBeeProduce()) ex.printStackTrace();
		}
		// Records an empty marker even after an exception, so a failing bee is not rescanned on
		// every call.
		DYNAMIC_CACHE.putIfAbsent(beeType, List.of());
	}
	
	/**
	 * Mirrors resolveBeeProduceAllVariants but for chance entries, using CHANCE_CACHE.
	 */
	private static List<ProduceEntry> resolveBeeProduceEntries(ResourceLocation beeType, Level level, boolean isBlock)
	{
		if (CHANCE_CACHE.containsKey(beeType)) {
			return adaptEntriesForBlockVariant(CHANCE_CACHE.get(beeType), isBlock);
		}
		final MinecraftServer server = level.getServer();
		if (server == null) return List.of();
		ResourceManager rm = server.getResourceManager();
		for (ResourceLocation rl : buildTargets(beeType)) {
			try {
				Optional<Resource> rOpt = rm.getResource(rl);
				if (rOpt.isEmpty()) continue;
				List<ProduceEntry> base = parseBeeProduceEntries(rOpt.get(), false);
				if (base.isEmpty()) continue;
				CHANCE_CACHE.put(beeType, base);
				return adaptEntriesForBlockVariant(base, isBlock);
			} catch (Exception ex) {
				if (ApiaryConfig.debugBeeProduce()) ex.printStackTrace();
			}
		}
		// Leaves a CHANCE_CACHE entry behind, so the following read cannot miss.
		scanAndMatchChance(beeType, rm);
		return adaptEntriesForBlockVariant(CHANCE_CACHE.getOrDefault(beeType, List.of()), isBlock);
	}

	/**
	 * Same search order as scanAndMatchDynamic, parsing chance entries instead of stacks.
	 */
	private static void scanAndMatchChance(ResourceLocation beeType, ResourceManager rm)
	{
		if (CHANCE_CACHE.containsKey(beeType)) return;
		try {
			Map<ResourceLocation, Resource> pluralFiles = rm.listResources(PRODUCE_DIRS[0], rl -> rl.getPath().endsWith(".json"));
			Map<ResourceLocation, Resource> singularFiles = rm.listResources(PRODUCE_DIRS[1], rl -> rl.getPath().endsWith(".json"));
			List<Resource> priority = collectPriority(beeType, pluralFiles, singularFiles);
			for (Resource r : priority) {
				List<ProduceEntry> out = parseBeeProduceEntries(r, false);
				if (!out.isEmpty()) { CHANCE_CACHE.put(beeType, out); return; }
			}
			if (CHANCE_CACHE.containsKey(beeType)) return;
			for (Map.Entry<ResourceLocation, Resource> e : pluralFiles.entrySet()) {
				if (matchesBeeCondition(e.getValue(), beeType)) {
					List<ProduceEntry> out = parseBeeProduceEntries(e.getValue(), false);
					if (!out.isEmpty()) { CHANCE_CACHE.put(beeType, out); return; }
				}
			}
			for (Map.Entry<ResourceLocation, Resource> e : singularFiles.entrySet()) {
				if (matchesBeeCondition(e.getValue(), beeType)) {
					List<ProduceEntry> out = parseBeeProduceEntries(e.getValue(), false);
					if (!out.isEmpty()) { CHANCE_CACHE.put(beeType, out); return; }
				}
			}
		} catch (Exception ex) {
			if (ApiaryConfig.debugBeeProduce()) ex.printStackTrace();
		}
		// Marks a bee that was searched without result, including after an exception.
		if (!CHANCE_CACHE.containsKey(beeType)) CHANCE_CACHE.put(beeType, Collections.emptyList());
	}

	/**
	 * Matches on the file name only, so subfolders count. For example,
	 * "recipes/bee_produce/ores/diamond.json" matches bee x:diamond; plural-folder matches are
	 * listed before singular ones.
	 */
	private static List<Resource> collectPriority(ResourceLocation beeType, Map<ResourceLocation, Resource> pluralFiles, Map<ResourceLocation, Resource> singularFiles)
	{
		final String beeFileName = beeType.getPath() + "_bee.json";
		final String plainFileName = beeType.getPath() + ".json";
		List<Resource> list = new ArrayList<>();
		for (Map.Entry<ResourceLocation, Resource> e : pluralFiles.entrySet()) {
			String p = e.getKey().getPath();
			// lastIndexOf gives -1 when there is no slash, so idx becomes 0 and the whole path is
			// used.
			int idx = p.lastIndexOf('/') + 1;
			String base = idx > 0 ? p.substring(idx) : p;
			if (base.equals(beeFileName) || base.equals(plainFileName)) list.add(e.getValue());
		}
		for (Map.Entry<ResourceLocation, Resource> e : singularFiles.entrySet()) {
			String p = e.getKey().getPath();
			int idx = p.lastIndexOf('/') + 1;
			String base = idx > 0 ? p.substring(idx) : p;
			if (base.equals(beeFileName) || base.equals(plainFileName)) list.add(e.getValue());
		}
		return list;
	}

	/**
	 * Compares the full id string exactly, so productivebees:diamond matches only a condition
	 * naming that id. A file that cannot be read or parsed counts as no match.
	 */
	private static boolean matchesBeeCondition(Resource res, ResourceLocation beeType)
	{
		try (InputStream in = res.open(); InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
			boolean matched = false;
			if (root.has("conditions")) {
				for (JsonElement el : root.getAsJsonArray("conditions")) {
					if (!el.isJsonObject()) continue;
					JsonObject cond = el.getAsJsonObject();
					if (cond.has("type") && "productivebees:bee_exists".equals(cond.get("type").getAsString())
					    && cond.has("bee") && beeType.toString().equals(cond.get("bee").getAsString())) {
						matched = true;
						break;
					}
				}
			}
			// The second array is read only when the first had no match.
			if (!matched && root.has("neoforge:conditions")) {
				for (JsonElement el : root.getAsJsonArray("neoforge:conditions")) {
					if (!el.isJsonObject()) continue;
					JsonObject cond = el.getAsJsonObject();
					if (cond.has("type") && "productivebees:bee_exists".equals(cond.get("type").getAsString())
					    && cond.has("bee") && beeType.toString().equals(cond.get("bee").getAsString())) {
						matched = true;
						break;
					}
				}
			}
			return matched;
		} catch (Exception ignored) {}
		return false;
	}

	/**
	 * Accepts "results" as an array, or else "result" or "output" as an array or as a single
	 * object wrapped into an array. A "results" value that is not an array falls through to the
	 * other keys, and null means none was found.
	 */
	private static JsonArray extractResultsArray(JsonObject root)
	{
		if (root.has("results") && root.get("results").isJsonArray()) {
			return root.getAsJsonArray("results");
		}
		// Minimal generic fallbacks to tolerate variants:
		if (root.has("result")) {
			if (root.get("result").isJsonArray()) return root.getAsJsonArray("result");
			if (root.get("result").isJsonObject()) {
				JsonArray arr = new JsonArray();
				arr.add(root.getAsJsonObject("result"));
				return arr;
			}
		}
		// Checked only when neither "results" as an array nor any "result" key applied.
		if (root.has("output")) {
			if (root.get("output").isJsonArray()) return root.getAsJsonArray("output");
			if (root.get("output").isJsonObject()) {
				JsonArray arr = new JsonArray();
				arr.add(root.getAsJsonObject("output"));
				return arr;
			}
		}
		return null;
	}
	
	/**
	 * Each result's count comes from "count", then "amount", then 1. Results whose item path
	 * contains "comb" go first, and the rest keep file order. Any exception, including a root that
	 * is not an object, gives an empty list.
	 */
	private static List<ItemStack> parseBeeProduceJson(Resource res, boolean isBlock)
	{
		List<ItemStack> ordered = new ArrayList<>();
		try (InputStream in = res.open(); InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
			JsonArray results = extractResultsArray(root);
			if (results == null) return List.of();
			List<ItemStack> combFirst = new ArrayList<>();
			List<ItemStack> others = new ArrayList<>();
			for (JsonElement el : results) {
				if (!el.isJsonObject()) continue;
				JsonObject obj = el.getAsJsonObject();
				// A non-numeric count makes getAsInt throw, which empties the result for the whole
				// file.
				int count = obj.has("count") ? obj.get("count").getAsInt() : (obj.has("amount") ? obj.get("amount").getAsInt() : 1);
				ItemStack stack = parseItemStack(obj, count);
				if (stack.isEmpty()) continue;
				ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
				// The "comb" test alone already covers "honeycomb" paths.
				boolean combLike = key != null && (key.getPath().contains("honeycomb") || key.getPath().contains("comb"));
				if (combLike) combFirst.add(stack); else others.add(stack);
			}
			ordered.addAll(combFirst);
			// Combs come first; the remaining entries keep their original order.
			ordered.addAll(others);
			return ordered;
		} catch (Exception ex) {
			if (ApiaryConfig.debugBeeProduce()) ex.printStackTrace();
			return List.of();
		}
	}

	/**
	 * Like parseBeeProduceJson, but each result also carries a chance. A missing chance means 100,
	 * which normalises to 1.0.
	 */
	private static List<ProduceEntry> parseBeeProduceEntries(Resource res, boolean isBlock)
	{
		List<ProduceEntry> ordered = new ArrayList<>();
		try (InputStream in = res.open(); InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
			JsonArray results = extractResultsArray(root);
			if (results == null) return List.of();
			List<ProduceEntry> combFirst = new ArrayList<>();
			List<ProduceEntry> others = new ArrayList<>();
			for (JsonElement el : results) {
				if (!el.isJsonObject()) continue;
				JsonObject obj = el.getAsJsonObject();
				int count = obj.has("count") ? obj.get("count").getAsInt() : (obj.has("amount") ? obj.get("amount").getAsInt() : 1);
				// The base chance may be a percentage; an optional modifier scales it.
				double basePct = obj.has("chance") ? obj.get("chance").getAsDouble() : 100.0;
				double mod = 1.0;
				if (obj.has("chance_modifier")) mod = obj.get("chance_modifier").getAsDouble();
				else if (obj.has("chance_mod")) mod = obj.get("chance_mod").getAsDouble();
				else if (obj.has("chanceModifier")) mod = obj.get("chanceModifier").getAsDouble();
				// Normalize chance to 0..1; treat values > 1 as percentages
				double raw = basePct > 1.0 ? (basePct / 100.0) : basePct;
				// Examples: chance 25 gives 0.25; chance 0.5 stays 0.5; chance 1.5 is read as 1.5
				// percent, giving 0.015. Chance 80 with modifier 2 gives 1.6, which is clamped to
				// 1.0.
				double chance = Math.max(0.0, Math.min(1.0, raw * mod));
				ItemStack stack = parseItemStack(obj, count);
				if (stack.isEmpty()) continue;
				ResourceLocation key = BuiltInRegistries.ITEM.getKey(stack.getItem());
				boolean combLike = key != null && (key.getPath().contains("honeycomb") || key.getPath().contains("comb"));
				if (combLike) combFirst.add(new ProduceEntry(stack, count, chance));
				else others.add(new ProduceEntry(stack, count, chance));
			}
			ordered.addAll(combFirst);
			ordered.addAll(others);
			return ordered;
		} catch (Exception ex) {
			if (ApiaryConfig.debugBeeProduce()) ex.printStackTrace();
			return List.of();
		}
	}

	/**
	 * Count comes from the caller. Inline "nbt" is applied on every item path, but "components"
	 * only in the last branch. EMPTY is returned when no form applies or the item cannot be found,
	 * and a malformed id throws to the caller.
	 */
	private static ItemStack parseItemStack(JsonObject obj, int count)
	{
		// A bare tag reference resolves to one member of that item tag.
		if (obj.has("tag") && !obj.has("item")) {
			return resolveTag(obj.get("tag").getAsString(), count);
		}
		if (!obj.has("item")) return ItemStack.EMPTY;
		JsonElement itemEl = obj.get("item");
		ItemStack stack = ItemStack.EMPTY;
		if (itemEl.isJsonPrimitive()) {
			ResourceLocation id = ResourceLocation.parse(itemEl.getAsString());
			Item item = BuiltInRegistries.ITEM.get(id);
			if (item != null) {
				stack = new ItemStack(item, count);
				applyInlineNbt(obj, stack);
			}
		} else if (itemEl.isJsonObject()) {
			JsonObject itemObj = itemEl.getAsJsonObject();
			String type = itemObj.has("type") ? itemObj.get("type").getAsString() : "";
			// A tag inside the item object is used only when no item id is given beside it.
			if (itemObj.has("tag") && !itemObj.has("item") && !itemObj.has("items")) {
				return resolveTag(itemObj.get("tag").getAsString(), count);
			}
			// Either "item" or "items" supplies the id; both are read as a single id string.
			String itemKey = itemObj.has("item") ? "item" : (itemObj.has("items") ? "items" : null);
			if ("forge:nbt".equals(type) && itemObj.has("item")) {
				ResourceLocation id = ResourceLocation.parse(itemObj.get("item").getAsString());
				Item item = BuiltInRegistries.ITEM.get(id);
				if (item != null) {
					stack = new ItemStack(item, count);
					applyInlineNbt(itemObj, stack);
				}
			} else if (itemKey != null) {
				ResourceLocation id = ResourceLocation.parse(itemObj.get(itemKey).getAsString());
				Item item = BuiltInRegistries.ITEM.get(id);
				if (item != null) {
					stack = new ItemStack(item, count);
					applyInlineNbt(itemObj, stack);
					applyComponentData(itemObj, stack);
				}
			}
		}
		return stack;
	}

	/**
	 * Returns the first member in the tag's iteration order. An unknown or empty tag gives EMPTY.
	 */
	private static ItemStack resolveTag(String tagString, int count)
	{
		try {
			ResourceLocation tagLoc = ResourceLocation.parse(tagString);
			TagKey<Item> tagKey = TagKey.create(Registries.ITEM, tagLoc);
			Optional<HolderSet.Named<Item>> tagHolders = BuiltInRegistries.ITEM.getTag(tagKey);
			if (tagHolders.isPresent()) {
				HolderSet.Named<Item> holders = tagHolders.get();
				// The loop returns on its first pass, so only the first holder is ever used.
				for (Holder<Item> holder : holders) {
					return new ItemStack(holder.value(), count);
				}
			}
		} catch (Exception ex) {
			if (ApiaryConfig.debugBeeProduce()) {
				debug("Failed to resolve item tag {}: {}", tagString, ex.getMessage());
			}
		}
		return ItemStack.EMPTY;
	}

	/**
	 * Only the bee type component is read; an unparseable id leaves the stack unchanged.
	 */
	private static void applyComponentData(JsonObject itemObj, ItemStack stack)
	{
		if (!itemObj.has("components")) return;
		try {
			JsonObject comps = itemObj.getAsJsonObject("components");
			if (comps.has("productivebees:bee_type")) {
				String beeType = comps.get("productivebees:bee_type").getAsString();
				ResourceLocation rl = ResourceLocation.tryParse(beeType);
				if (rl != null) {
					stack.set(ModDataComponents.BEE_TYPE.get(), rl);
				}
			}
		} catch (Exception ex) {
			if (ApiaryConfig.debugBeeProduce()) {
				debug("Failed to apply component data: {}", ex.getMessage());
			}
		}
	}

	/**
	 * Merges the result's "nbt" field into the stack's custom data; any parse failure leaves the
	 * stack unchanged.
	 */
	private static void applyInlineNbt(JsonObject obj, ItemStack stack)
	{
		if (!obj.has("nbt")) return;
		try {
			JsonElement nbtEl = obj.get("nbt");
			String snbt;
			// A JSON object is turned back into JSON text and parsed as SNBT, whose syntax accepts
			// quoted keys.
			if (nbtEl.isJsonPrimitive()) snbt = nbtEl.getAsString(); else snbt = nbtEl.toString();
			CompoundTag nbt = TagParser.parseTag(snbt);
			mergeIntoCustomData(stack, nbt);
		} catch (Exception ignored) {}
	}
	
	/**
	 * Returns a fresh tag, or null when the stack has neither custom nor entity data. Custom data
	 * keys win over entity data keys, then keys inside "EntityTag" fill remaining gaps, then
	 * "entity" is backfilled. Example: entity data {id:"a:b", type:"a:c"} alone ends with entity
	 * "a:c".
	 */
	private static CompoundTag getBeeData(ItemStack stack)
	{
		CustomData data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		CompoundTag tag = data.isEmpty() ? null : data.copyTag();
		CustomData entityData = stack.getOrDefault(DataComponents.ENTITY_DATA, CustomData.EMPTY);
		// The tag is a copy from copyTag, so merging here never changes the stack.
		tag = mergeEntityData(tag, entityData);
		if (tag == null || tag.isEmpty()) {
			return tag;
		}
		// Lifting EntityTag keys lets the lookups below read them from the top level.
		if (tag.contains("EntityTag", Tag.TAG_COMPOUND)) {
			CompoundTag entityTag = tag.getCompound("EntityTag");
			for (String key : entityTag.getAllKeys()) {
				if (!tag.contains(key)) {
					tag.put(key, entityTag.get(key).copy());
				}
			}
		}
		// Without an "entity" string the public lookups stop early with an empty result.
		if (!tag.contains("entity", Tag.TAG_STRING)) {
			String derived = deriveEntityId(tag);
			if (derived != null) {
				tag.putString("entity", derived);
				debug("Backfilled bee entity {} for cage", derived);
			} else {
				debug("Unable to determine bee entity (keys={})", describeKeys(tag));
			}
		}
		return tag;
	}

	/**
	 * Precedence is "entity", "type", "bee", then the same keys and "id" inside EntityTag. "type"
	 * outranks "bee" here, the reverse of deriveProduceId.
	 */
	private static String deriveEntityId(CompoundTag tag)
	{
		if (tag.contains("entity", Tag.TAG_STRING)) {
			return tag.getString("entity");
		}
		if (tag.contains("type", Tag.TAG_STRING)) {
			return tag.getString("type");
		}
		if (tag.contains("bee", Tag.TAG_STRING)) {
			return tag.getString("bee");
		}
		if (tag.contains("EntityTag", Tag.TAG_COMPOUND)) {
			CompoundTag entityTag = tag.getCompound("EntityTag");
			if (entityTag.contains("entity", Tag.TAG_STRING)) {
				return entityTag.getString("entity");
			}
			if (entityTag.contains("type", Tag.TAG_STRING)) {
				return entityTag.getString("type");
			}
			if (entityTag.contains("id", Tag.TAG_STRING)) {
				return entityTag.getString("id");
			}
		}
		return null;
	}

	/**
	 * With no custom data, the entity data becomes the whole tag and is also nested under
	 * "EntityTag". Otherwise its keys only fill gaps in the given tag, which is changed in place.
	 */
	private static CompoundTag mergeEntityData(CompoundTag tag, CustomData entityData)
	{
		if (entityData.isEmpty()) {
			return tag;
		}
		CompoundTag entityTag = entityData.copyTag();
		// An empty tag is replaced rather than merged into, so the nested copy is always present
		// in this case.
		if (tag == null || tag.isEmpty()) {
			CompoundTag merged = entityTag.copy();
			merged.put("EntityTag", entityTag.copy());
			return merged;
		}
		// Existing keys are kept, so custom data wins over entity data for the same key.
		for (String key : entityTag.getAllKeys()) {
			if (!tag.contains(key)) {
				tag.put(key, entityTag.get(key).copy());
			}
		}
		if (!tag.contains("EntityTag", Tag.TAG_COMPOUND)) {
			tag.put("EntityTag", entityTag.copy());
		}
		return tag;
	}
	
	/**
	 * Nothing is written for a null or empty tag; otherwise the tag is merged into the stack's
	 * custom data component through CustomData.update.
	 */
	private static void mergeIntoCustomData(ItemStack stack, CompoundTag extra)
	{
		if (extra == null || extra.isEmpty()) return;
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.merge(extra));
	}
	
	/**
	 * With isBlock false or an empty list, the same list instance is returned, which may be the
	 * cached one. Converted lists are new.
	 */
	private static List<ItemStack> adaptStacksForBlockVariant(List<ItemStack> base, boolean isBlock)
	{
		if (!isBlock || base.isEmpty()) return base;
		List<ItemStack> out = new ArrayList<>(base.size());
		for (ItemStack s : base) out.add(asCombBlockIfRequested(s));
		return out;
	}

	/**
	 * Entries are rebuilt with a converted template; count per hit and chance carry over.
	 */
	private static List<ProduceEntry> adaptEntriesForBlockVariant(List<ProduceEntry> base, boolean isBlock)
	{
		if (!isBlock || base.isEmpty()) return base;
		List<ProduceEntry> out = new ArrayList<>(base.size());
		for (ProduceEntry e : base) {
			ItemStack converted = asCombBlockIfRequested(e.template);
			out.add(new ProduceEntry(converted, e.countPerHit, e.chance));
		}
		return out;
	}
	
	/**
	 * Items with no block form come back unchanged, as the same instance. A converted stack keeps
	 * the count and the bee type component, and takes a bee type from the stack's custom or entity
	 * data when one is found.
	 */
	private static ItemStack asCombBlockIfRequested(ItemStack stack)
	{
		if (stack == null || stack.isEmpty()) return ItemStack.EMPTY;
		ItemStack converted = getCombBlockFromHoneyComb(stack);
		if (converted.isEmpty()) return stack;
		converted.setCount(stack.getCount());
		// A bee type read from the stack's data overrides any type that the conversion copied
		// over.
		CompoundTag data = getBeeData(stack);
		if (data != null) {
			String id = deriveEntityId(data);
			if (id != null) setBeeTypeComponent(converted, id);
		}
		return converted;
	}
	
	// Map honeycomb to block forms, preserve counts and copy bee_type when possible
	public static ItemStack getCombBlockFromHoneyComb(ItemStack itemStack)
	{
		// A configurable honeycomb keeps its count and bee type component. The fixed mappings
		// below give count 1, and asCombBlockIfRequested resets the count afterwards.
		if (itemStack == null || itemStack.isEmpty()) return ItemStack.EMPTY;
		if (itemStack.getItem() == ModItems.CONFIGURABLE_HONEYCOMB.get()) {
			ItemStack out = new ItemStack(ModItems.CONFIGURABLE_COMB_BLOCK.get(), itemStack.getCount());
			out.set(ModDataComponents.BEE_TYPE.get(), itemStack.get(ModDataComponents.BEE_TYPE.get()));
			CompoundTag data = getBeeData(itemStack);
			if (data != null) {
				String id = deriveEntityId(data);
				if (id != null) setBeeTypeComponent(out, id);
			}
			return out;
		}
		// Other items map by registry id, and anything unlisted gives EMPTY, meaning "no block
		// form".
		ResourceLocation key = BuiltInRegistries.ITEM.getKey(itemStack.getItem());
		String ks = key != null ? key.toString() : "";
		return switch (ks)
        {
			case "productivebees:honeycomb_ghostly" -> new ItemStack(ModBlocks.COMB_GHOSTLY.get());
			case "productivebees:honeycomb_milky" -> new ItemStack(ModBlocks.COMB_MILKY.get());
			case "productivebees:honeycomb_powdery" -> new ItemStack(ModBlocks.COMB_POWDERY.get());
			case "minecraft:honeycomb" -> new ItemStack(Blocks.HONEYCOMB_BLOCK);
			default -> ItemStack.EMPTY;
        };
	}
	
	/**
	 * An id that fails to parse leaves the stack without the component instead of throwing.
	 */
	private static void setBeeTypeComponent(ItemStack stack, String beeId)
	{
		try {
			ResourceLocation rl = ResourceLocation.parse(beeId);
			stack.set(ModDataComponents.BEE_TYPE.get(), rl);
		} catch (Exception ignored) {}
	}
}
