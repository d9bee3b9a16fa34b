// Stand-in for FML's FMLEnvironment (net.neoforged.fml.loading.FMLEnvironment): the physical side the game runs on. The field is set by the stand-in loader (FML's is final).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist;
}
