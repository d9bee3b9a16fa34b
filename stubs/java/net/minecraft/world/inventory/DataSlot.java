// Stand-in for Minecraft's DataSlot (net.minecraft.world.inventory.DataSlot): one synced int of a menu.
package net.minecraft.world.inventory;

public abstract class DataSlot {
    public static DataSlot forContainer(ContainerData data, int idx) {
        return new DataSlot() {
            @Override public int get() { return data.get(idx); }
            @Override public void set(int value) { data.set(idx, value); }
        };
    }

    public abstract int get();

    public abstract void set(int value);
}
