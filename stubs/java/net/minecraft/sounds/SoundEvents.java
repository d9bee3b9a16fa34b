// Stand-in for Minecraft's SoundEvents (net.minecraft.sounds.SoundEvents): the vanilla sounds used here.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent BUCKET_FILL = SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace("item.bucket.fill"));

    private SoundEvents() {}
}
