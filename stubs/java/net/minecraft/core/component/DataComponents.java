// Stand-in for Minecraft's DataComponents (net.minecraft.core.component.DataComponents): the vanilla components the mod uses.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.component.CustomData;

public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = customData("custom_data");
    public static final DataComponentType<CustomData> ENTITY_DATA = customData("entity_data");
    public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA = customData("block_entity_data");

    private static DataComponentType<CustomData> customData(String name) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, name,
                new DataComponentType<CustomData>(CustomData::copyTag, t -> CustomData.of((CompoundTag) t)));
    }
    private DataComponents() {}
}
