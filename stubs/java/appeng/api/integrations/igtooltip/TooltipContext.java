// Stand-in for AE2's TooltipContext (appeng.api.integrations.igtooltip.TooltipContext): the data the server wrote, as the client sees it.
package appeng.api.integrations.igtooltip;

import net.minecraft.nbt.CompoundTag;

public record TooltipContext(CompoundTag serverData) {
}
