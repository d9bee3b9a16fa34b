// Stand-in for Minecraft's Ingredient (net.minecraft.world.item.crafting.Ingredient): items or item tags a slot accepts.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), List.of());
    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<Item> items, List<TagKey<Item>> tags) { this.items = items; this.tags = tags; }
    public static Ingredient of() { return EMPTY; }
    public static Ingredient of(ItemLike... items) { return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).filter(i -> i != Items.AIR).toList(), List.of()); }
    public static Ingredient of(ItemStack... stacks) { return new Ingredient(Arrays.stream(stacks).filter(s -> !s.isEmpty()).map(ItemStack::getItem).toList(), List.of()); }
    public static Ingredient of(Stream<ItemStack> stacks) { return of(stacks.toArray(ItemStack[]::new)); }
    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(), List.of(tag)); }

    public static Ingredient fromJson(JsonElement json) {
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("tag")) tags.add(TagKey.create(Registries.ITEM, ResourceLocation.parse(o.get("tag").getAsString())));
            else {
                ResourceLocation id = ResourceLocation.parse(o.get("item").getAsString());
                items.add(BuiltInRegistries.ITEM.getOptional(id).orElseThrow(() -> new IllegalArgumentException("Unknown item '" + id + "'")));
            }
        }
        return new Ingredient(List.copyOf(items), List.copyOf(tags));
    }

    public ItemStack[] getItems() {
        List<ItemStack> out = new ArrayList<>();
        items.forEach(i -> out.add(new ItemStack(i)));
        for (TagKey<Item> t : tags) for (Holder<Item> h : BuiltInRegistries.ITEM.getTagOrEmpty(t)) out.add(new ItemStack(h.value()));
        return out.toArray(ItemStack[]::new);
    }
    @Override public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        if (isEmpty()) return stack.isEmpty();
        return items.contains(stack.getItem()) || tags.stream().anyMatch(stack::is);
    }
    public boolean isEmpty() { return items.isEmpty() && tags.isEmpty(); }
    @Override public String toString() { return "Ingredient" + items + tags; }
}
