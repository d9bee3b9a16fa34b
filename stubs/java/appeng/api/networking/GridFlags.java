// Stand-in for AE2's GridFlags (appeng.api.networking.GridFlags): only what the mod calls.
package appeng.api.networking;

public enum GridFlags { REQUIRE_CHANNEL }
