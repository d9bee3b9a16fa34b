// Stand-in for AE2's TooltipProvider (appeng.api.integrations.igtooltip.TooltipProvider): found with java.util.ServiceLoader.
package appeng.api.integrations.igtooltip;

public interface TooltipProvider {
    default void registerCommon(CommonRegistration registration) {
    }

    default void registerClient(ClientRegistration registration) {
    }
}
