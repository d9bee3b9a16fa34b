// Stand-in for AE2's managed grid node (no real API class): one object is both the managed node and, once created, the node.
package appeng.standin;

import appeng.api.AECapabilities;
import appeng.api.networking.GridFlags;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IGridNodeListener;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.IManagedGridNode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public final class StandInNode implements IManagedGridNode, IGridNode {
    static final List<StandInNode> LIVE = new ArrayList<>();
    private final Object owner;
    private final IGridNodeListener<Object> listener;
    boolean requiresChannel;
    private UUID owningPlayerId;
    Level level;
    BlockPos pos;
    StandInGrid grid;

    @SuppressWarnings("unchecked")
    public <T> StandInNode(T owner, IGridNodeListener<T> listener) {
        this.owner = owner;
        this.listener = (IGridNodeListener<Object>) listener;
    }

    @Override
    public IManagedGridNode setFlags(GridFlags... flags) {
        requiresChannel = List.of(flags).contains(GridFlags.REQUIRE_CHANNEL);
        return this;
    }

    /**
     * The usage is ignored and no energy is drawn: a node counts as powered only while its
     * StandInGrid is set powered, whereas AE2 takes idle power from the grid's energy.
     */
    @Override
    public IManagedGridNode setIdlePowerUsage(double usagePerTick) {
        return this;
    }

    /**
     * Ignored: neighbourNodes links through adjacent hosts either way, while in AE2 a node that is
     * not an in-world node does not connect to its neighbours.
     */
    @Override
    public IManagedGridNode setInWorldNode(boolean accessible) {
        return this;
    }

    @Override
    public IManagedGridNode setVisualRepresentation(ItemLike item) {
        return this;
    }

    @Override
    public IManagedGridNode setOwningPlayer(Player player) {
        owningPlayerId = player.getUUID();
        if (level != null) listener.onSaveChanges(owner, this);
        return this;
    }

    @Override
    public boolean isReady() {
        return level != null;
    }

    @Override
    public void create(Level level, @Nullable BlockPos blockPos) {
        this.level = level;
        this.pos = blockPos;
        LIVE.add(this);
        StandInGrid found = StandInGrid.touching(level, blockPos);
        for (StandInNode n : found == null ? neighbourNodes() : List.<StandInNode>of()) {
            if (n.grid != null) found = n.grid;
        }
        if (found != null) found.reroute();
    }

    @Override
    public void destroy() {
        LIVE.remove(this);
        if (grid != null) grid.leave(this);
        level = null;
    }

    List<StandInNode> neighbourNodes() {
        List<StandInNode> out = new ArrayList<>();
        if (pos == null) return out;
        for (Direction dir : Direction.values()) {
            IInWorldGridNodeHost host = level.getCapability(AECapabilities.IN_WORLD_GRID_NODE_HOST, pos.relative(dir), dir.getOpposite());
            if (host != null && host.getGridNode(dir.getOpposite()) instanceof StandInNode n && n != this) out.add(n);
        }
        return out;
    }

    void notifyState(IGridNodeListener.State state) {
        listener.onStateChanged(owner, this, state);
    }

    void notifyGridChanged() {
        listener.onGridChanged(owner, this);
    }

    @Override
    @Nullable
    public IGridNode getNode() {
        return level != null ? this : null;
    }

    @Override
    @Nullable
    public StandInGrid getGrid() {
        return grid;
    }

    @Override
    public boolean isPowered() {
        return grid != null && grid.isPowered();
    }

    @Override
    public boolean hasGridBooted() {
        return grid != null && grid.isBooted();
    }

    @Override
    public boolean meetsChannelRequirements() {
        return grid != null && (!requiresChannel || grid.hasChannel(this));
    }

    @Override
    public boolean isActive() {
        return IGridNode.super.isActive();
    }

    @Override
    public void saveToNBT(CompoundTag tag) {
        if (owningPlayerId != null) tag.putString("owner", owningPlayerId.toString());
    }

    @Override
    public void loadFromNBT(CompoundTag tag) {
        owningPlayerId = tag.contains("owner") ? UUID.fromString(tag.getString("owner")) : null;
    }
}
