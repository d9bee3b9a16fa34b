// Stand-in for Mojang's RenderSystem (com.mojang.blaze3d.systems.RenderSystem): only runAsFancy.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    public static void runAsFancy(Runnable fancyRunnable) { fancyRunnable.run(); }
}
