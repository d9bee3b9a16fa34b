// Stand-in for AE2's GridHelper (appeng.api.networking.GridHelper): managed nodes and first-tick callbacks.
package appeng.api.networking;

import appeng.standin.StandInNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class GridHelper {
    private record Pending(BlockEntity be, Runnable callback) {
    }

    private static final List<Pending> PENDING = new ArrayList<>();
    private static boolean listening;

    private GridHelper() {
    }

    /**
     * Returns a StandInNode rather than AE2's own grid node, so grid membership, power and
     * channels here all come from StandInGrid.
     */
    public static <T> IManagedGridNode createManagedNode(T owner, IGridNodeListener<T> listener) {
        return new StandInNode(owner, listener);
    }

    public static synchronized <T extends BlockEntity> void onFirstTick(T blockEntity, Consumer<? super T> callback) {
        if (blockEntity.getLevel() != null && blockEntity.getLevel().isClientSide) return;
        if (!listening) {
            listening = true;
            NeoForge.EVENT_BUS.addListener(LevelTickEvent.Post.class, GridHelper::tick);
        }
        PENDING.add(new Pending(blockEntity, () -> callback.accept(blockEntity)));
    }

    private static void tick(LevelTickEvent.Post event) {
        if (event.getLevel().isClientSide) return;
        List<Pending> due = new ArrayList<>();
        synchronized (GridHelper.class) {
            PENDING.removeIf(p -> {
                boolean client = p.be().getLevel() != null && p.be().getLevel().isClientSide;
                if (p.be().getLevel() != event.getLevel() && !client) return false;
                if (!client && !p.be().isRemoved()) due.add(p);
                return true;
            });
        }
        due.forEach(p -> p.callback().run());
    }
}
