// Stand-in for AE2's IInWorldGridNodeHost (appeng.api.networking.IInWorldGridNodeHost): only what the mod calls.
package appeng.api.networking;

import appeng.api.util.AECableType;
import net.minecraft.core.Direction;
import org.jetbrains.annotations.Nullable;

public interface IInWorldGridNodeHost {
    @Nullable
    IGridNode getGridNode(Direction dir);

    AECableType getCableConnectionType(Direction dir);
}
