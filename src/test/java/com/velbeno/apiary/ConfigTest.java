package com.velbeno.apiary;

import static org.junit.jupiter.api.Assertions.*;

import com.velbeno.apiary.bee.PBIntegration;
import com.velbeno.apiary.config.ApiaryConfig;
import com.velbeno.apiary.integration.ProductiveLibUpgrades;
import com.velbeno.apiary.registry.ModItems;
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

    @SuppressWarnings("unchecked")
    static <T> ModConfigSpec.ConfigValue<T> value(String path) {
        return (ModConfigSpec.ConfigValue<T>) ApiaryConfig.SPEC.getValues().stream()
                .filter(v -> String.join(".", v.getPath()).equals(path)).findFirst().orElseThrow();
    }

    @Test
    void debugBeeProduceGatesDebugLogging() {
        assertFalse(logged().contains("NO RECIPE"));
        value("debugBeeProduce").set(true);
        assertTrue(logged().contains("NO RECIPE"));
    }

    private static String logged() {
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buf, true));
        try {
            PBIntegration.lookupCentrifugeOutputs(host.level, new ItemStack(Items.STONE));
        } finally {
            System.setErr(err);
        }
        return buf.toString();
    }

    @Test
    void centrifugeMultiplierPerTierFeedsTooltipAndApiary() {
        List<Item> tiers = List.of(ModItems.UPGRADE_CENTRIFUGE.get(), ModItems.UPGRADE_CENTRIFUGE_T1.get(),
                ModItems.UPGRADE_CENTRIFUGE_T2.get(), ModItems.UPGRADE_CENTRIFUGE_T3.get());
        for (int i = 0; i < 4; i++) value("centrifuge.tier" + i + "Multiplier").set(10 + i);
        for (int t = 0; t < 4; t++) {
            int i = t;
            ItemStack stack = new ItemStack(tiers.get(i));
            List<Component> lines = new ArrayList<>();
            stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, lines, TooltipFlag.NORMAL);
            assertTrue(lines.stream().anyMatch(c -> c.getString().equals("Output multiplier: x" + (10 + i))), lines::toString);
            assertEquals(10 + i, ProductiveLibUpgrades.getCentrifugeMultiplier(stack));
        }
        assertEquals(1, ProductiveLibUpgrades.getCentrifugeMultiplier(new ItemStack(Items.STONE)));
    }
}
