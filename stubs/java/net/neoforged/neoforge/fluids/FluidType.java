// Stand-in for NeoForge's FluidType (net.neoforged.neoforge.fluids.FluidType): only the description id.
package net.neoforged.neoforge.fluids;

import net.minecraft.network.chat.Component;

public class FluidType {
    public static final int BUCKET_VOLUME = 1000;
    private final String descriptionId;

    public FluidType(Properties properties) { this.descriptionId = properties.descriptionId; }
    /**
     * An unset id stays null here, where NeoForge derives one from the fluid type's registry name.
     */
    public Component getDescription(FluidStack stack) { return Component.translatable(descriptionId); }

    public static final class Properties {
        private String descriptionId;
        public static Properties create() { return new Properties(); }
        public Properties descriptionId(String id) { descriptionId = id; return this; }
    }
}
