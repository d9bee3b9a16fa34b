/*
 * Calls into Ae2Compat only when the ae2 mod is loaded, reaching it by class name through
 * reflection so this class never links against AE2 types. Without AE2, each public method returns
 * with no effect, and creativeStack gives ItemStack.EMPTY.
 */
package com.velbeno.apiary.integration.ae2;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

public final class Ae2CompatLoader {
    private static final String ENTRYPOINT = "com.velbeno.apiary.integration.ae2.Ae2Compat";

    private Ae2CompatLoader() {
    }

    public static boolean isLoaded() {
        return ModList.get().isLoaded("ae2");
    }

    public static void register(Object bus) {
        if (!isLoaded())
            return;
        invoke("register", bus);
    }

    public static void registerCapabilities(Object event) {
        if (!isLoaded())
            return;
        invoke("registerCapabilities", event);
    }

    public static ItemStack creativeStack() {
        if (!isLoaded())
            return ItemStack.EMPTY;
        Object value = invoke("creativeStack");
        // Any result that is not an ItemStack also collapses to ItemStack.EMPTY.
        return value instanceof ItemStack stack ? stack : ItemStack.EMPTY;
    }

    /**
     * Every parameter type is looked up as Object, so each target method must declare only Object
     * parameters. Reflective failures, including exceptions thrown inside the target as
     * InvocationTargetException, are rethrown as IllegalStateException.
     */
    private static Object invoke(String method, Object... args) {
        try {
            Class<?>[] types = new Class[args.length];
            Arrays.fill(types, Object.class);
            return Class.forName(ENTRYPOINT).getMethod(method, types).invoke(null, args);
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Failed to initialize optional AE2 integration", exception);
        }
    }
}
