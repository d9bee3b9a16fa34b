// Stand-in for AE2's IGridNode (appeng.api.networking.IGridNode): only what the mod calls.
package appeng.api.networking;

import org.jetbrains.annotations.Nullable;

public interface IGridNode {
    @Nullable
    IGrid getGrid();

    boolean isPowered();

    boolean hasGridBooted();

    boolean meetsChannelRequirements();

    default boolean isActive() {
        return isPowered() && hasGridBooted() && meetsChannelRequirements();
    }
}
