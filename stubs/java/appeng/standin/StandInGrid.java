// Stand-in for an AE2 grid (no real API class): a run builds one, places it in the world, sets its state and reads its storage.
package appeng.standin;

import appeng.api.config.Actionable;
import appeng.api.networking.IGrid;
import appeng.api.networking.IGridNodeListener.State;
import appeng.api.networking.security.IActionSource;
import appeng.api.networking.storage.IStorageService;
import appeng.api.stacks.AEKey;
import appeng.api.storage.MEStorage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public final class StandInGrid implements IGrid, IStorageService, MEStorage {
    private static final Map<Level, Map<BlockPos, StandInGrid>> COVERED = new WeakHashMap<>();
    private final List<StandInNode> nodes = new ArrayList<>();
    private final Map<AEKey, Long> stored = new LinkedHashMap<>();
    private boolean powered = true;
    private boolean booted = true;
    private int channels = 32;
    private long capacity = Long.MAX_VALUE;

    public StandInGrid attach(Level level, BlockPos pos) {
        COVERED.computeIfAbsent(level, l -> new HashMap<>()).put(pos, this);
        reroute();
        return this;
    }

    public StandInGrid detach(Level level, BlockPos pos) {
        COVERED.getOrDefault(level, new HashMap<>()).remove(pos, this);
        reroute();
        return this;
    }

    public StandInGrid setPowered(boolean powered) {
        if (this.powered != powered) {
            this.powered = powered;
            tell(State.POWER);
        }
        return this;
    }

    public StandInGrid setBooted(boolean booted) {
        if (this.booted != booted) {
            this.booted = booted;
            tell(State.GRID_BOOT);
        }
        return this;
    }

    public StandInGrid setChannels(int channels) {
        this.channels = channels;
        tell(State.CHANNEL);
        return this;
    }

    public StandInGrid setCapacity(long capacity) {
        this.capacity = capacity;
        return this;
    }

    public long getStored(AEKey key) {
        return stored.getOrDefault(key, 0L);
    }

    public boolean isPowered() {
        return powered;
    }

    public boolean isBooted() {
        return booted;
    }

    @Override
    public IStorageService getStorageService() {
        return this;
    }

    @Override
    public MEStorage getInventory() {
        return this;
    }

    /**
     * Capacity caps the total of all keys together and has no per-key limits, whereas AE2 stores
     * through cells and drives that set their own limits.
     */
    @Override
    public long insert(AEKey what, long amount, Actionable mode, IActionSource source) {
        long accepted = Math.max(0, Math.min(amount, capacity - stored.values().stream().mapToLong(Long::longValue).sum()));
        if (accepted > 0 && mode == Actionable.MODULATE) stored.merge(what, accepted, Long::sum);
        return accepted;
    }

    /**
     * Channels go to the first `channels` nodes that need one, in the order they joined, with no
     * cables or controller involved, unlike AE2, which routes channels from a controller along
     * cables.
     */
    boolean hasChannel(StandInNode node) {
        int before = 0;
        for (StandInNode n : nodes) {
            if (n == node) return before < channels;
            if (n.requiresChannel) before++;
        }
        return false;
    }

    static StandInGrid touching(Level level, BlockPos pos) {
        Map<BlockPos, StandInGrid> covered = COVERED.get(level);
        if (covered == null || pos == null) return null;
        StandInGrid found = covered.get(pos);
        for (Direction dir : Direction.values()) {
            if (found == null) found = covered.get(pos.relative(dir));
        }
        return found;
    }

    void leave(StandInNode node) {
        nodes.remove(node);
        node.grid = null;
        reroute();
        tell(State.CHANNEL);
    }

    void reroute() {
        List<StandInNode> reached = new ArrayList<>();
        for (StandInNode n : StandInNode.LIVE) {
            if (touching(n.level, n.pos) == this) reached.add(n);
        }
        for (int i = 0; i < reached.size(); i++) {
            for (StandInNode n : reached.get(i).neighbourNodes()) {
                if (!reached.contains(n) && StandInNode.LIVE.contains(n) && (n.grid == null || n.grid == this)) reached.add(n);
            }
        }
        boolean lost = false;
        for (StandInNode n : List.copyOf(nodes)) {
            if (!reached.contains(n)) {
                nodes.remove(n);
                n.grid = null;
                n.notifyGridChanged();
                lost = true;
            }
        }
        for (StandInNode n : reached) {
            if (n.grid == null) {
                n.grid = this;
                nodes.add(n);
                n.notifyGridChanged();
            }
        }
        if (lost) tell(State.CHANNEL);
    }

    private void tell(State state) {
        for (StandInNode n : List.copyOf(nodes)) n.notifyState(state);
    }
}
