// Stand-in for AE2's TooltipBuilder (appeng.api.integrations.igtooltip.TooltipBuilder): only what the mod calls.
package appeng.api.integrations.igtooltip;

import net.minecraft.network.chat.Component;

public interface TooltipBuilder {
    void addLine(Component line);
}
