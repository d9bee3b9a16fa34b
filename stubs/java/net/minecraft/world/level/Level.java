// Stand-in for Minecraft's Level (net.minecraft.world.level.Level): block states and block entities by position, ticking, entities, sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import org.jetbrains.annotations.Nullable;

public abstract class Level {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Set<BlockPos> signals = new HashSet<>();
    private final List<Entity> entities = new ArrayList<>();
    private final List<Player> players = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean isClientSide) { this.isClientSide = isClientSide; }

    public abstract RecipeManager getRecipeManager();
    @Nullable public abstract MinecraftServer getServer();
    public abstract RegistryAccess registryAccess();

    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return damageSources; }

    /**
     * Every position counts as inside the world in this stub, unlike Minecraft, which gives void
     * air above or below its build height.
     */
    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    /**
     * Always leaves air in this stub, unlike Minecraft, which leaves the block's fluid, so a
     * waterlogged block turns to water.
     */
    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | (isMoving ? Block.UPDATE_MOVE_BY_PISTON : 0)); }

    /**
     * Unlike Minecraft, this stub never calls the new state's onPlace and never updates neighbour
     * shapes, so UPDATE_KNOWN_SHAPE has no effect.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        pos = pos.immutable();
        if (state == Blocks.AIR.defaultBlockState()) states.remove(pos); else states.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        else if (old.getBlock() != state.getBlock() && old.getBlock() instanceof EntityBlock) removeBlockEntity(pos);
        if (getBlockState(pos) != state) return false;
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            // A block entity that the old state's onRemove left in place stays if its type fits the new block.
            BlockEntity be = blockEntities.get(pos);
            if (be != null && !be.getType().isValid(state)) { removeBlockEntity(pos); be = null; }
            if (be == null) {
                be = entityBlock.newBlockEntity(pos, state);
                if (be != null) setBlockEntity(be);
            } else be.setBlockState(state);
        }
        if ((flags & Block.UPDATE_CLIENTS) != 0) sendBlockUpdated(pos, old, state, flags);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, old.getBlock());
        return true;
    }

    /**
     * Empty in this stub, so UPDATE_CLIENTS reaches no client or renderer, unlike Minecraft.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /**
     * Neighbours are told at once in Direction.values() order (down, up, north, south, west,
     * east), with no queue or depth limit, unlike Minecraft, which queues them in west, east,
     * down, up, north, south order.
     */
    public void updateNeighborsAt(BlockPos pos, Block sourceBlock) {
        for (Direction d : Direction.values()) {
            BlockPos neighbor = pos.relative(d);
            getBlockState(neighbor).handleNeighborChanged(this, neighbor, sourceBlock, pos, false);
        }
    }

    public void setSignal(BlockPos pos, boolean powered) {
        if (powered ? signals.add(pos.immutable()) : signals.remove(pos)) updateNeighborsAt(pos, getBlockState(pos).getBlock());
    }

    /**
     * Only positions flagged through setSignal count in this stub, and blocks' own redstone power
     * is never asked, unlike Minecraft.
     */
    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) if (signals.contains(pos.relative(d))) return true;
        return false;
    }

    @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        if (!(getBlockState(pos).getBlock() instanceof EntityBlock)) return;
        blockEntity.setLevel(this);
        blockEntity.clearRemoved();
        BlockEntity old = blockEntities.put(pos, blockEntity);
        if (old != null && old != blockEntity) old.setRemoved();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    @Nullable public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, @Nullable C context) {
        return capability.getCapability(this, pos, context);
    }

    /**
     * Always accepts and never ticks the entity in this stub, unlike Minecraft, which can refuse
     * one.
     */
    public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public List<Player> players() { return players; }

    // No sound is heard in the stand-in world.
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (!(state.getBlock() instanceof EntityBlock entityBlock)) continue;
            BlockEntityTicker ticker = entityBlock.getTicker(this, state, (net.minecraft.world.level.block.entity.BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
        // Only the Post event is posted, after the block entities, unlike NeoForge, which also
        // posts a Pre event before the level ticks.
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}
