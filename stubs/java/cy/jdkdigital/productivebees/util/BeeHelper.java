// Stand-in for Productive Bees' bee helper: produce per bee type definition, and the crafting lookup the dye bee uses.
package cy.jdkdigital.productivebees.util;

import cy.jdkdigital.productivebees.common.entity.bee.ProductiveBee;
import cy.jdkdigital.productivebees.init.ModDataComponents;
import cy.jdkdigital.productivebees.init.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BeeHelper {
    /**
     * This stub takes produce from the bee type definition, not from the advanced beehive recipes
     * that the mod itself matches against the bee.
     */
    public static List<ItemStack> getBeeProduce(Level level, Bee bee, boolean hasCombBlockUpgrade, double modifier) {
        List<ItemStack> out = new ArrayList<>();
        BeeTypes.Def def = bee instanceof ProductiveBee pb ? BeeTypes.get(pb.getBeeType()) : null;
        if (bee instanceof ProductiveBee && def == null) return out;
        // The modifier's fractional part is one more roll's chance, so on average it rolls modifier times.
        int rolls = (int) modifier + (level.getRandom().nextFloat() < modifier - (int) modifier ? 1 : 0);
        for (int roll = Math.max(1, rolls); roll > 0; roll--) {
            if (def != null && def.chance() < 1 && level.getRandom().nextFloat() >= def.chance()) continue;
            ItemStack stack = def == null ? new ItemStack(hasCombBlockUpgrade ? Items.HONEYCOMB_BLOCK : Items.HONEYCOMB)
                    : produce(level, bee, def, hasCombBlockUpgrade);
            if (stack.isEmpty()) continue;
            ItemStack same = out.stream().filter(s -> ItemStack.isSameItemSameComponents(s, stack)).findFirst().orElse(null);
            if (same != null) same.grow(stack.getCount()); else out.add(stack);
        }
        return out;
    }

    private static ItemStack produce(Level level, Bee bee, BeeTypes.Def def, boolean block) {
        if (BeeTypes.FLOWER_BLOCK.equals(def.produce())) {
            BlockPos pos = bee.getSavedFlowerPos();
            BlockState flower = pos == null ? null : level.getBlockState(pos);
            return flower == null || !def.isFlower(flower) ? ItemStack.EMPTY : new ItemStack(flower.getBlock());
        }
        String item = block && def.produceBlock() != null ? def.produceBlock() : def.produce();
        if (item != null) return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(item)));
        ItemStack comb = new ItemStack(block ? ModItems.CONFIGURABLE_COMB_BLOCK.get() : ModItems.CONFIGURABLE_HONEYCOMB.get());
        comb.set(ModDataComponents.BEE_TYPE.get(), def.id());
        return comb;
    }

    // The crafting recipe whose only ingredient is the item, as the dye bee turns its flower into dye.
    public static ItemStack getRecipeOutputFromInput(Level level, Item item) {
        return level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, CraftingInput.of(1, 1, List.of(new ItemStack(item))), level)
                .map(holder -> holder.value().getResultItem(level.registryAccess()).copy()).orElse(ItemStack.EMPTY);
    }
}
