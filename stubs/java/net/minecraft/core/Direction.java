// Stand-in for Minecraft's Direction (net.minecraft.core.Direction): the six block faces in vanilla order.
package net.minecraft.core;

import javax.annotation.Nullable;

public enum Direction {
    DOWN("down", 0, -1, 0), UP("up", 0, 1, 0), NORTH("north", 0, 0, -1), SOUTH("south", 0, 0, 1), WEST("west", -1, 0, 0), EAST("east", 1, 0, 0);

    private final String name;
    private final Vec3i normal;

    Direction(String name, int x, int y, int z) { this.name = name; this.normal = new Vec3i(x, y, z); }
    public String getName() { return name; }
    public String getSerializedName() { return name; }
    public int get3DDataValue() { return ordinal(); }
    public static Direction from3DDataValue(int i) { return values()[Math.abs(i % 6)]; }
    public Vec3i getNormal() { return normal; }
    public int getStepX() { return normal.getX(); }
    public int getStepY() { return normal.getY(); }
    public int getStepZ() { return normal.getZ(); }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    @Nullable public static Direction byName(@Nullable String name) {
        for (Direction d : values()) if (d.name.equals(name)) return d;
        return null;
    }
    @Override public String toString() { return name; }
}
