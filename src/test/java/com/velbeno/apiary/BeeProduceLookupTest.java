/*
 * Checks BeeCombRecipeProvider's produce lookup for a caged configurable bee and a flower:
 * bee_produce files, typed combs and comb blocks, sampled multiples, a reload after a bee type's
 * flowers change, bees whose produce depends on the flower, and the fallback for an unknown type.
 * lookup flattens each output to a "count id type" string so whole result lists compare directly.
 */
package com.velbeno.apiary;

import static com.velbeno.apiary.recipe.BeeCombRecipeProvider.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import cy.jdkdigital.productivebees.init.ModDataComponents;
import cy.jdkdigital.productivebees.init.ModItems;
import cy.jdkdigital.productivebees.util.BeeTypes;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class BeeProduceLookupTest {
    final GameHost host = GameHost.boot();
    static final ItemStack POPPY = new ItemStack(Items.POPPY), STONE = new ItemStack(Items.STONE);

    static ItemStack cage(String type) {
        CompoundTag t = new CompoundTag();
        t.putString("entity", "productivebees:configurable_bee");
        t.putString("type", "productivebees:" + type);
        ItemStack c = new ItemStack(ModItems.BEE_CAGE.get());
        c.set(DataComponents.CUSTOM_DATA, CustomData.of(t));
        return c;
    }

    /**
     * For example an iron comb block reads "1 productivebees:configurable_comb
     * productivebees:iron"; the type is appended only when the stack carries BEE_TYPE.
     */
    List<String> lookup(String type, ItemStack flower, boolean block) {
        return getAllOutputsDynamic(cage(type), flower, host.level, block).stream().map(s -> s.getCount() + " "
                + BuiltInRegistries.ITEM.getKey(s.getItem()) + (s.has(ModDataComponents.BEE_TYPE.get()) ? " " + s.get(ModDataComponents.BEE_TYPE.get()) : "")).toList();
    }

    @Test
    void jsonProduceIndexedOnEveryReload() {
        assertEquals(List.of("2 productivebees:honeycomb_milky"), lookup("json", POPPY, false));
        assertEquals(List.of("1 productivebees:configurable_comb productivebees:iron"), lookup("typed", POPPY, true));
        // Sampling with 3 gives 3 x 2 = 6 milky combs and marks the result as coming from
        // bee_produce.
        SampledOutputs s = getAllOutputsSampledWithSource(cage("json"), POPPY, host.level, false, 3);
        assertTrue(s.fromBeeProduce);
        assertEquals(6, s.items.get(0).getCount());
        // After json is redefined to want stone and the game reloads, a poppy yields nothing and
        // stone gives a typed configurable honeycomb, so the index is rebuilt on each reload.
        BeeTypes.define(ResourceLocation.parse("productivebees:json"), JsonParser.parseString("{\"flowers\":\"minecraft:stone\"}").getAsJsonObject());
        host.reload();
        assertEquals(List.of(), lookup("json", POPPY, false));
        assertEquals(List.of("1 productivebees:configurable_honeycomb productivebees:json"), lookup("json", STONE, false));
    }

    @Test
    void specialBeesFlowerCheckAndFallback() {
        // The lumber bee yields the log it is given and nothing for a poppy; the dye bee's dye
        // follows the flower's colour.
        assertEquals(List.of("1 minecraft:oak_log"), lookup("lumber_bee", new ItemStack(Items.OAK_LOG), false));
        assertEquals(List.of(), lookup("lumber_bee", POPPY, false));
        assertEquals(List.of("1 minecraft:red_dye"), lookup("dye_bee", POPPY, false));
        assertEquals(List.of("1 minecraft:yellow_dye"), lookup("dye_bee", new ItemStack(Items.DANDELION), false));
        assertEquals(List.of(), lookup("dye_bee", STONE, false));
        assertEquals(List.of(), lookup("iron", POPPY, false));
        // An unknown type still yields a comb tagged with that type, and the sampled form reports
        // it as not from bee_produce.
        assertEquals(List.of("1 productivebees:configurable_comb productivebees:unknown"), lookup("unknown", POPPY, true));
        assertFalse(getAllOutputsSampledWithSource(cage("unknown"), POPPY, host.level, false, 2).fromBeeProduce);
    }
}
