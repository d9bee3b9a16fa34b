// Stand-in for Minecraft's UseOnContext (net.minecraft.world.item.context.UseOnContext): an item used on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class UseOnContext {
    private final Player player;
    private final BlockHitResult hitResult;
    private final ItemStack itemStack;

    /**
     * Only the constructor that takes a player exists here, so the player cannot be null, while
     * Minecraft's UseOnContext also allows a null player.
     */
    public UseOnContext(Player player, net.minecraft.world.InteractionHand hand, BlockHitResult hitResult) { this.player = player; this.hitResult = hitResult; this.itemStack = player.getItemInHand(hand); }
    public BlockPos getClickedPos() { return hitResult.getBlockPos(); }
    public Direction getClickedFace() { return hitResult.getDirection(); }
    public ItemStack getItemInHand() { return itemStack; }
    public Player getPlayer() { return player; }
    public Level getLevel() { return player.level(); }
    public boolean isSecondaryUseActive() { return player.isSecondaryUseActive(); }
}
