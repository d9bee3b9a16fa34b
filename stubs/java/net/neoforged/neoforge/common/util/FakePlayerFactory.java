// Stand-in for NeoForge's FakePlayerFactory (net.neoforged.neoforge.common.util.FakePlayerFactory): a fake player for a level and profile.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
    public static FakePlayer get(ServerLevel level, GameProfile username) { return new FakePlayer(level, username); }
}
