// Stand-in for Minecraft's LootParams (net.minecraft.world.level.storage.loot.LootParams): the parameters a loot table is rolled with.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import org.jetbrains.annotations.Nullable;

public class LootParams {
    public static class Builder {
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();

        public Builder(ServerLevel level) {}

        public <T> Builder withParameter(LootContextParam<T> param, T value) { params.put(param, value); return this; }
        public <T> Builder withOptionalParameter(LootContextParam<T> param, @Nullable T value) {
            if (value == null) params.remove(param); else params.put(param, value);
            return this;
        }
        @SuppressWarnings("unchecked")
        @Nullable public <T> T getOptionalParameter(LootContextParam<T> param) { return (T) params.get(param); }

        /**
         * Checks nothing and keeps no parameters, whereas Minecraft's throws when a parameter the
         * set requires is missing.
         */
        public LootParams create(LootContextParamSet paramSet) { return new LootParams(); }
    }
}
