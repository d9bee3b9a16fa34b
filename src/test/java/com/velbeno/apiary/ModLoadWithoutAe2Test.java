package com.velbeno.apiary;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class ModLoadWithoutAe2Test {
    @Test
    void leavesOutTheMeInterface() {
        GameHost.boot(Set.of("ae2"));
        assertEquals(ModLoadTest.tabIds(false), ModLoadTest.tab());
        assertFalse(ModLoadTest.ours(BuiltInRegistries.BLOCK.keySet().stream()).contains("me_storage_interface"));
        assertFalse(ModLoadTest.ours(BuiltInRegistries.ITEM.keySet().stream()).contains("me_storage_interface"));
    }
}
