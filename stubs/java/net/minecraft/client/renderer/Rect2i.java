// Stand-in for Minecraft's Rect2i (net.minecraft.client.renderer.Rect2i): an integer screen rectangle.
package net.minecraft.client.renderer;

public class Rect2i {
    private final int x, y, width, height;

    public Rect2i(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() { return x; }

    public int getY() { return y; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public boolean contains(int x, int y) { return x >= this.x && x <= this.x + width && y >= this.y && y <= this.y + height; }
}
