// Stand-in for Minecraft's TooltipComponent (net.minecraft.world.inventory.tooltip.TooltipComponent): marker for tooltip images.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
