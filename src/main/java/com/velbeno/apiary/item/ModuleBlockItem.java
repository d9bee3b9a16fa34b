package com.velbeno.apiary.item;

import com.velbeno.apiary.block.FlowerBlock;
import com.velbeno.apiary.block.InputBlock;
import com.velbeno.apiary.block.ModuleTier;
import com.velbeno.apiary.block.OutputBlock;
import com.velbeno.apiary.block.UpgradeBlock;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * {@link BlockItem} with a tier-aware tooltip. Picks the description line
 * based on the placed block class and shows the slot and capacity values
 * for the item's tier. Also notes when the stack carries stored contents
 * (items, fluids, or inhabitants saved into the BE data via
 * {@code DataComponents.BLOCK_ENTITY_DATA}).
 */
public class ModuleBlockItem extends BlockItem {

    public ModuleBlockItem(Block block, Properties props) {
        super(block, props);
    }

    @Override
    public void appendHoverText(ItemStack stack,
                                TooltipContext context,
                                List<Component> tooltip,
                                TooltipFlag flag) {
        Block b = getBlock();
        // Blocks that don't implement ModuleTier.Tiered fall back to BASE, so the capacity lines
        // show BASE slots and capacity.
        ModuleTier tier = b instanceof ModuleTier.Tiered t ? t.getTier() : ModuleTier.BASE;

        // The first matching class wins. An upgrade block gets no capacity line, and a block of
        // none of these types gets no description at all.
        if (b instanceof InputBlock) {
            tooltip.add(Component.translatable("tooltip.mystianapiary.box.input")
                    .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.mystianapiary.box.input.cap", tier.slots)
                    .withStyle(ChatFormatting.DARK_GRAY));
        } else if (b instanceof FlowerBlock) {
            tooltip.add(Component.translatable("tooltip.mystianapiary.box.flower")
                    .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.mystianapiary.box.flower.cap", tier.slots)
                    .withStyle(ChatFormatting.DARK_GRAY));
        } else if (b instanceof OutputBlock) {
            tooltip.add(Component.translatable("tooltip.mystianapiary.box.output")
                    .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.mystianapiary.box.output.cap",
                            tier.slots, tier.itemCapacity)
                    .withStyle(ChatFormatting.DARK_GRAY));
        } else if (b instanceof UpgradeBlock) {
            tooltip.add(Component.translatable("tooltip.mystianapiary.box.upgrade")
                    .withStyle(ChatFormatting.GRAY));
        }

        // Only a stack that carries block entity data can get the contents line. A freshly crafted
        // stack has none and skips it.
        CustomData beData = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        if (beData != null && hasStoredContents(beData.copyTag())) {
            tooltip.add(Component.translatable("tooltip.mystianapiary.box.contents")
                    .withStyle(ChatFormatting.GREEN));
        }
        super.appendHoverText(stack, context, tooltip, flag);
    }

    /**
     * True if the {@code BLOCK_ENTITY_DATA} compound carries any saved
     * contents — items, fluids, or inhabitants. Walks the lists defensively
     * so an empty-but-present tag isn't reported as "contains contents."
     */
    private static boolean hasStoredContents(@Nullable CompoundTag data) {
        // Every check below reads a named entry. A list saved with another element type reads as
        // empty and counts as no contents.
        if (data == null) return false;
        if (!data.getList("items_big", Tag.TAG_COMPOUND).isEmpty()) return true;
        if (!data.getList("inhabitants", Tag.TAG_COMPOUND).isEmpty()) return true;
        if (data.contains("inv") && !data.getCompound("inv").getList("Items", Tag.TAG_COMPOUND).isEmpty()) return true;
        // A tank saves its fluid under "Fluid" only when not empty, so tanks that were saved empty
        // don't mark the stack as filled.
        for (Tag t : data.getList("fluid_tanks", Tag.TAG_COMPOUND)) {
            if (t instanceof CompoundTag c && c.contains("Fluid", Tag.TAG_COMPOUND)) return true;
        }
        return false;
    }
}
