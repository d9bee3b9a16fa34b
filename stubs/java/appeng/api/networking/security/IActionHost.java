// Stand-in for AE2's IActionHost (appeng.api.networking.security.IActionHost): only what the mod calls.
package appeng.api.networking.security;

import appeng.api.networking.IGridNode;
import org.jetbrains.annotations.Nullable;

public interface IActionHost {
    @Nullable
    IGridNode getActionableNode();
}
