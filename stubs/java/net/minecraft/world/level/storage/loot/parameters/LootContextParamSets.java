// Stand-in for Minecraft's LootContextParamSets (net.minecraft.world.level.storage.loot.parameters.LootContextParamSets): the entity loot context.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    public static final LootContextParamSet ENTITY = new LootContextParamSet();
}
