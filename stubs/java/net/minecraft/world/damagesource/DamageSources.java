// Stand-in for Minecraft's DamageSources (net.minecraft.world.damagesource.DamageSources): the level's damage source factory.
package net.minecraft.world.damagesource;

public class DamageSources {
    private final DamageSource generic = new DamageSource();

    public DamageSource generic() { return generic; }
}
