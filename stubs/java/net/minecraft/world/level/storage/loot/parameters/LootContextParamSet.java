// Stand-in for Minecraft's LootContextParamSet (net.minecraft.world.level.storage.loot.parameters.LootContextParamSet): a kind of loot context.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSet {
}
