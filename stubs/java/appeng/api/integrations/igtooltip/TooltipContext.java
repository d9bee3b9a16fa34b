// Stand-in for AE2's TooltipContext (appeng.api.integrations.igtooltip.TooltipContext): the data the server wrote, as the client sees it.
package appeng.api.integrations.igtooltip;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public record TooltipContext(CompoundTag serverData, Vec3 hitLocation, Player player) {
}
