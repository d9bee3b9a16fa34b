// Stand-in for NeoForge's FakePlayerFactory (net.neoforged.neoforge.common.util.FakePlayerFactory): one fake player per level and profile.
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;

public class FakePlayerFactory {
    private static final Map<List<Object>, FakePlayer> FAKE_PLAYERS = new HashMap<>();

    public static FakePlayer get(ServerLevel level, GameProfile username) {
        return FAKE_PLAYERS.computeIfAbsent(List.of(level, String.valueOf(username.getId()), String.valueOf(username.getName())), k -> new FakePlayer(level, username));
    }
}
