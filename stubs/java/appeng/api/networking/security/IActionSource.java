// Stand-in for AE2's IActionSource (appeng.api.networking.security.IActionSource): a machine source.
package appeng.api.networking.security;

import java.util.Optional;

public interface IActionSource {
    Optional<IActionHost> machine();

    static IActionSource ofMachine(IActionHost host) {
        return () -> Optional.of(host);
    }
}
