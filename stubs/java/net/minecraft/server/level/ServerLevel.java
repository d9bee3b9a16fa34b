// Stand-in for Minecraft's ServerLevel (net.minecraft.server.level.ServerLevel): the server's level; block updates reach the client level.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Set<BlockPos> changedThisTick = new LinkedHashSet<>();

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    @Override public RegistryAccess registryAccess() { return server.registryAccess(); }

    /**
     * Copies the block and its block entity data straight into the local client level, where
     * Minecraft sends packets to the players tracking the chunk.
     */
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        ClientLevel client = clientView();
        if (client == null) return;
        BlockState state = getBlockState(pos);
        boolean fresh = false;
        if (client.getBlockState(pos) != state) {
            BlockEntity before = client.getBlockEntity(pos);
            client.setBlock(pos, state, Block.UPDATE_ALL);
            fresh = client.getBlockEntity(pos) != before;
        }
        BlockEntity be = getBlockEntity(pos), clientBe = client.getBlockEntity(pos);
        if (be == null || clientBe == null) return;
        if (fresh) clientBe.loadWithComponents(be.getUpdateTag(registryAccess()), client.registryAccess());
        sendUpdatePacket(be, clientBe);
        changedThisTick.add(pos.immutable());
    }

    private ClientLevel clientView() {
        Minecraft mc = Minecraft.getInstance();
        return mc.player != null && mc.player.server != null && mc.player.server.level() == this ? mc.level : null;
    }

    private static void sendUpdatePacket(BlockEntity be, BlockEntity clientBe) {
        if (be.getUpdatePacket() instanceof ClientboundBlockEntityDataPacket packet && !packet.getTag().isEmpty())
            clientBe.loadWithComponents(packet.getTag(), clientBe.getLevel().registryAccess());
    }

    /**
     * Takes no time-left supplier, unlike Minecraft's tick, and re-copies each block entity
     * changed this tick into the client level.
     */
    @Override
    public void tick() {
        super.tick();
        ClientLevel client = clientView();
        for (BlockPos pos : List.copyOf(changedThisTick)) {
            BlockEntity be = getBlockEntity(pos), clientBe = client == null ? null : client.getBlockEntity(pos);
            if (be != null && clientBe != null) sendUpdatePacket(be, clientBe);
        }
        changedThisTick.clear();
    }
}
