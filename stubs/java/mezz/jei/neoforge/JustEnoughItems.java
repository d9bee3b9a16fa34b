// Stand-in for JEI's mod class (mod id "jei"): lets the loader list JEI; plugins load through mezz.jei.library.load.PluginLoader.
package mezz.jei.neoforge;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

@Mod("jei")
public class JustEnoughItems {
    public JustEnoughItems(IEventBus modEventBus, ModContainer container) {
    }
}
