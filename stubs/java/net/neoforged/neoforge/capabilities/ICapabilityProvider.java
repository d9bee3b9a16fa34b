// Stand-in for NeoForge's ICapabilityProvider (net.neoforged.neoforge.capabilities.ICapabilityProvider): answers a capability for an object.
package net.neoforged.neoforge.capabilities;

import org.jetbrains.annotations.Nullable;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    @Nullable T getCapability(O object, C context);
}
