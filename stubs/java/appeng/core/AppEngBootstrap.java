// Stand-in for AE2's mod class (mod id "ae2"): lets the loader list AE2; grid ticking and tooltips start lazily.
package appeng.core;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod("ae2")
public class AppEngBootstrap {
    public AppEngBootstrap(IEventBus modEventBus, ModContainer container) {
    }
}
