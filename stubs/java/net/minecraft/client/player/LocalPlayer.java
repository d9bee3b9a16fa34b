// Stand-in for Minecraft's LocalPlayer (net.minecraft.client.player.LocalPlayer): the client's own player.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import org.jetbrains.annotations.Nullable;

public class LocalPlayer extends Player {
    @Nullable public ServerPlayer server;

    public LocalPlayer(ClientLevel level, GameProfile gameProfile) { super(level, BlockPos.ZERO, 0, gameProfile); }

    @Override
    public void closeContainer() {
        if (server != null) server.closeContainer(); else clientSideCloseContainer();
    }

    public void clientSideCloseContainer() {
        // Minecraft resets containerMenu to the player's inventory menu, not null.
        containerMenu = null;
        Minecraft.getInstance().setScreen(null);
    }
}
