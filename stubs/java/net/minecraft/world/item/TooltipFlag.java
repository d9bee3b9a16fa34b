// Stand-in for Minecraft's TooltipFlag (net.minecraft.world.item.TooltipFlag): normal/advanced tooltips.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
