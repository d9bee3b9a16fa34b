// Stand-in for AE2's IManagedGridNode (appeng.api.networking.IManagedGridNode): only what the mod calls.
package appeng.api.networking;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public interface IManagedGridNode {
    IManagedGridNode setFlags(GridFlags... flags);

    IManagedGridNode setIdlePowerUsage(double usagePerTick);

    IManagedGridNode setInWorldNode(boolean accessible);

    IManagedGridNode setVisualRepresentation(ItemLike item);

    IManagedGridNode setOwningPlayer(Player player);

    boolean isReady();

    void create(Level level, @Nullable BlockPos blockPos);

    void destroy();

    @Nullable
    IGridNode getNode();

    @Nullable
    default IGrid getGrid() {
        IGridNode node = getNode();
        return node == null ? null : node.getGrid();
    }

    default boolean isActive() {
        IGridNode node = getNode();
        return node != null && node.isActive();
    }

    void saveToNBT(CompoundTag tag);

    void loadFromNBT(CompoundTag tag);
}
