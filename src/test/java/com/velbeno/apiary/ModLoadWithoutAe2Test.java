/*
 * Boots with "ae2" in the set passed to GameHost.boot and expects the tab and this mod's items to
 * equal the ids without the ME interface, and no such block.
 */
package com.velbeno.apiary;

import static net.minecraft.core.registries.BuiltInRegistries.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class ModLoadWithoutAe2Test {
    @Test
    void leavesOutTheMeInterface() {
        GameHost.boot(Set.of("ae2"));
        assertEquals(ModLoadTest.tabIds(false), ModLoadTest.tab());
        assertEquals(Set.copyOf(ModLoadTest.tabIds(false)), ModLoadTest.ours(ITEM.keySet()));
        assertFalse(ModLoadTest.ours(BLOCK.keySet()).contains("me_storage_interface"));
    }
}
