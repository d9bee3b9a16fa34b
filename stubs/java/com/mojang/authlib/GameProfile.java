// Stand-in for Mojang authlib's GameProfile (com.mojang.authlib.GameProfile): a player id and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
    public UUID getId() { return id; }
}
