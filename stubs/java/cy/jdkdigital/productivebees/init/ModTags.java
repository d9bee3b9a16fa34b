// Stand-in for Productive Bees' tag keys the mod checks.
package cy.jdkdigital.productivebees.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Only five tag keys are declared here, while Productive Bees declares many more.
 */
public class ModTags {
    public static final TagKey<Block> LUMBER = TagKey.create(Registries.BLOCK, id("lumber"));
    public static final TagKey<Block> QUARRY = TagKey.create(Registries.BLOCK, id("quarry"));
    public static final TagKey<Block> DUPE_BLACKLIST = TagKey.create(Registries.BLOCK, id("dupe_blacklist"));
    public static final TagKey<Item> WANNABEE_LOOT_BLACKLIST = TagKey.create(Registries.ITEM, id("wannabee_loot_blacklist"));
    public static final TagKey<EntityType<?>> RANCHABLES = TagKey.create(Registries.ENTITY_TYPE, id("ranchables"));

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("productivebees", path);
    }
}
