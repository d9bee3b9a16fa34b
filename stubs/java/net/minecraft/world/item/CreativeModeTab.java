// Stand-in for Minecraft's CreativeModeTab (net.minecraft.world.item.CreativeModeTab): the title and the display-items
// generator that buildContents runs, with the icon not kept; the no-arg ItemDisplayParameters is stand-in only.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final DisplayItemsGenerator displayItemsGenerator;
    private List<ItemStack> displayItems = List.of();

    CreativeModeTab(Component displayName, DisplayItemsGenerator generator) { this.displayName = displayName; this.displayItemsGenerator = generator; }
    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return displayName; }
    public Collection<ItemStack> getDisplayItems() { return displayItems; }

    public void buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> contents = new ArrayList<>();
        // Every stack is kept as given, unlike Minecraft, which throws when a stack's count is not
        // exactly 1 or the same stack is added twice.
        displayItemsGenerator.accept(parameters, contents::add);
        displayItems = contents;
    }

    // No tab is drawn here, so the icon is never asked for.
    public static class Builder {
        private Component displayName;
        private DisplayItemsGenerator displayItemsGenerator;

        public Builder title(Component c) { displayName = c; return this; }
        public Builder icon(Supplier<ItemStack> icon) { return this; }
        public Builder displayItems(DisplayItemsGenerator g) { displayItemsGenerator = g; return this; }
        public CreativeModeTab build() { return new CreativeModeTab(displayName, displayItemsGenerator); }
    }

    @FunctionalInterface public interface DisplayItemsGenerator { void accept(ItemDisplayParameters parameters, Output output); }

    public static class ItemDisplayParameters {}

    public interface Output {
        void accept(ItemStack stack);
        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }
}
