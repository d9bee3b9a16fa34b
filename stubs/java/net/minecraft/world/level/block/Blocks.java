// Stand-in for Minecraft's Blocks (net.minecraft.world.level.block.Blocks): the few vanilla blocks used here.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().replaceable().air()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of()));
    /**
     * A plain block in this stub, with no fluid, unlike Minecraft's water.
     */
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of().replaceable()));
    /**
     * A plain block that survives anywhere, unlike Minecraft's flower, which needs soil below it.
     */
    public static final Block DANDELION = register("dandelion", new Block(BlockBehaviour.Properties.of()));
    public static final Block POPPY = register("poppy", new Block(BlockBehaviour.Properties.of()));
    public static final Block OAK_LOG = register("oak_log", new Block(BlockBehaviour.Properties.of()));
    public static final Block HONEYCOMB_BLOCK = register("honeycomb_block", new Block(BlockBehaviour.Properties.of()));

    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, name, block); }
    private Blocks() {}
}
