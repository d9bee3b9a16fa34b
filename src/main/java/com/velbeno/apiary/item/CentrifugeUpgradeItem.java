/*
 * Item whose hover tooltip adds three lines before the base Item lines: a gray description, a gold
 * line with the multiplier that ApiaryConfig reports for this item's tier, and a dark-gray line.
 */
package com.velbeno.apiary.item;

import com.velbeno.apiary.config.ApiaryConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Centrifuge upgrade item. Its tooltip shows the configured multiplier
 * for the item's tier.
 */
public class CentrifugeUpgradeItem extends Item {
    /**
     * Tier passed to ApiaryConfig.centrifugeMultiplier. It is final, so each tier needs its own
     * item instance.
     */
    private final int tier;

    public CentrifugeUpgradeItem(int tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    @Override
    public void appendHoverText(ItemStack stack,
                                TooltipContext ctx,
                                List<Component> tooltip,
                                TooltipFlag flag) {
        tooltip.add(Component.translatable("tooltip.mystianapiary.centrifuge.desc")
                .withStyle(ChatFormatting.GRAY));
        // The multiplier is looked up every time the tooltip is built rather than stored in the
        // item.
        tooltip.add(Component.translatable("tooltip.mystianapiary.centrifuge.mult",
                        ApiaryConfig.centrifugeMultiplier(tier))
                .withStyle(ChatFormatting.GOLD));
        tooltip.add(Component.translatable("tooltip.mystianapiary.centrifuge.combs")
                .withStyle(ChatFormatting.DARK_GRAY));
        super.appendHoverText(stack, ctx, tooltip, flag);
    }
}
