// Stand-in for NeoForge's Dist (net.neoforged.api.distmarker.Dist): the physical side, a client or a dedicated server.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
