/*
 * Checks two ApiaryConfig effects: debugBeeProduce turns on the NO RECIPE log of a centrifuge
 * lookup, and each centrifuge tier's multiplier reaches both the item tooltip and
 * getCentrifugeMultiplier. set changes values at runtime by dotted path, and one static host
 * serves both tests.
 */
package com.velbeno.apiary;

import static com.velbeno.apiary.integration.ProductiveLibUpgrades.getCentrifugeMultiplier;
import static com.velbeno.apiary.registry.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.bee.PBIntegration;
import com.velbeno.apiary.config.ApiaryConfig;
import java.io.*;
import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;
import standin.GameHost;

class ConfigTest {
    static { System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "debug"); }
    static final GameHost host = GameHost.boot();

    /**
     * Paths join the spec's segments with dots, as in "centrifuge.tier0Multiplier"; a path that
     * matches nothing changes nothing.
     */
    static void set(String path, Object value) {
        ApiaryConfig.SPEC.getValues().stream().filter(v -> String.join(".", v.getPath()).equals(path))
                .forEach(v -> ((ModConfigSpec.ConfigValue<Object>) v).set(value));
    }

    @Test
    void debugBeeProduceGatesDebugLogging() {
        // The message must be absent before the flag is set, so the flag alone gates it.
        assertFalse(logged().contains("NO RECIPE"));
        set("debugBeeProduce", true);
        assertTrue(logged().contains("NO RECIPE"));
    }

    /**
     * Captures stderr only while a stone centrifuge lookup runs, then restores it.
     */
    private static String logged() {
        var err = System.err;
        var buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        PBIntegration.lookupCentrifugeOutputs(host.level, new ItemStack(Items.STONE));
        System.setErr(err);
        return buf.toString();
    }

    @Test
    void centrifugeMultiplierPerTierFeedsTooltipAndApiary() {
        List<Item> tiers = List.of(UPGRADE_CENTRIFUGE.get(), UPGRADE_CENTRIFUGE_T1.get(), UPGRADE_CENTRIFUGE_T2.get(), UPGRADE_CENTRIFUGE_T3.get());
        // Tiers 0 to 3 get multipliers 10 to 13, so each tier's tooltip and multiplier are told
        // apart.
        for (int i = 0; i < 4; i++) set("centrifuge.tier" + i + "Multiplier", 10 + i);
        for (int i = 0; i < 4; i++) {
            ItemStack stack = new ItemStack(tiers.get(i));
            var lines = new ArrayList<Component>();
            stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
            assertEquals("Output multiplier: x" + (10 + i), lines.get(1).getString());
            assertEquals(10 + i, getCentrifugeMultiplier(stack));
        }
    }
}
