// Stand-in for Minecraft's Player (net.minecraft.world.entity.player.Player): inventory, hands, abilities, open menu, drops and chat messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    @Nullable public AbstractContainerMenu containerMenu;
    public final List<Component> messages = new ArrayList<>();

    /**
     * yRot is ignored here, unlike Minecraft, which sets the player's facing from it.
     */
    public Player(Level level, BlockPos pos, float yRot, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        setUUID(gameProfile.getId());
        setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public boolean isCreative() { return abilities.instabuild; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }

    @Override public ItemStack getItemInHand(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand.get(0); }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.selected, stack); else inventory.offhand.set(0, stack);
    }

    /**
     * Records the message in the messages list; Minecraft's base Player shows nothing itself.
     */
    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    public void drop(ItemStack stack, boolean includeThrowerName) {
        if (!stack.isEmpty() && !level().isClientSide) level().addFreshEntity(new ItemEntity(level(), getX(), getY() + 1.32, getZ(), stack));
    }

    public OptionalInt openMenu(@Nullable MenuProvider menu, BlockPos pos) { return openMenu(menu, buf -> buf.writeBlockPos(pos)); }
    public OptionalInt openMenu(@Nullable MenuProvider menu, Consumer<RegistryFriendlyByteBuf> extraDataWriter) { return OptionalInt.empty(); }

    /**
     * Sets the menu to null, unlike Minecraft, which falls back to the player's own inventory
     * menu.
     */
    public void closeContainer() { containerMenu = null; }
}
