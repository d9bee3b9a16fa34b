package com.velbeno.apiary.block;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Module tiers. Slots grow by one chest row of nine per tier; capacities are per output slot
 * (items) and per output tank (mB). TIER_3 must stay the largest, since the block entities size
 * their client arrays with it.
 */
public enum ModuleTier {
    BASE(9, 256, 8000),
    TIER_1(18, 1024, 16000),
    TIER_2(27, 4096, 32000),
    TIER_3(36, 16384, 64000);

    public final int slots;
    public final int itemCapacity;
    public final int fluidCapacity;

    ModuleTier(int slots, int itemCapacity, int fluidCapacity) {
        this.slots = slots;
        this.itemCapacity = itemCapacity;
        this.fluidCapacity = fluidCapacity;
    }

    /** The tier of the state's block; BASE for a block without tiers. Never null. */
    public static ModuleTier of(BlockState state) {
        return state.getBlock() instanceof Tiered t ? t.getTier() : BASE;
    }

    /** Implemented by the module blocks that come in tiers. */
    public interface Tiered {
        ModuleTier getTier();
    }
}
