// Stand-in for Minecraft's GuiGraphics (net.minecraft.client.gui.GuiGraphics): draws nothing, records every call in screen coordinates.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color, boolean shadow) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record ItemDraw(ItemStack stack, int x, int y, int color) {}
    public record Blit(String texture, int x, int y, int width, int height, int color) {}
    public record Tooltip(List<Component> lines, int x, int y) {}

    private final PoseStack pose = new PoseStack();
    private final List<Text> strings = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<ItemDraw> items = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    private final List<Tooltip> tooltips = new ArrayList<>();
    private final List<float[]> colors = new ArrayList<>();
    private float[] color = {1f, 1f, 1f, 1f};

    public List<Text> strings() { return strings; }
    public List<String> texts() { return strings.stream().map(Text::text).toList(); }
    public List<Fill> fills() { return fills; }
    public List<ItemDraw> items() { return items; }
    public List<Blit> blits() { return blits; }
    public List<Tooltip> tooltipRecords() { return tooltips; }
    public List<List<String>> tooltips() { return tooltips.stream().map(t -> t.lines().stream().map(Component::getString).toList()).toList(); }
    public List<float[]> colors() { return colors; }

    public PoseStack pose() { return pose; }

    public void setColor(float r, float g, float b, float a) {
        color = new float[] {r, g, b, a};
        colors.add(color);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = at(x1, y1), b = at(x2, y2);
        fills.add(new Fill(Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color));
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        Vector3f p = at(x, y);
        strings.add(new Text(text, Math.round(p.x), Math.round(p.y), (color & 0xFC000000) == 0 ? color | 0xFF000000 : color, shadow));
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        tooltips.add(new Tooltip(List.of(text), mouseX, mouseY));
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int mouseX, int mouseY) {
        tooltips.add(new Tooltip(List.copyOf(lines), mouseX, mouseY));
    }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) {
        tooltips.add(new Tooltip(List.copyOf(lines), mouseX, mouseY));
    }

    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) {
        Vector3f p = at(x, y);
        blits.add(new Blit(sprite.name().toString(), Math.round(p.x), Math.round(p.y), width, height, argb()));
    }

    public void blit(ResourceLocation texture, int x, int y, int uOffset, int vOffset, int width, int height) {
        Vector3f p = at(x, y);
        blits.add(new Blit(texture.toString(), Math.round(p.x), Math.round(p.y), width, height, argb()));
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (stack.isEmpty()) return;
        Vector3f p = at(x, y);
        items.add(new ItemDraw(stack.copy(), Math.round(p.x), Math.round(p.y), argb()));
    }

    public void renderItem(ItemStack stack, int x, int y, int seed) { renderItem(stack, x, y); }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, @Nullable String text) {
        if (stack.isEmpty() || (stack.getCount() == 1 && text == null)) return;
        String s = text == null ? String.valueOf(stack.getCount()) : text;
        drawString(font, s, x + 19 - 2 - font.width(s), y + 6 + 3, 0xFFFFFF, true);
    }

    private Vector3f at(int x, int y) { return pose.last().pose().transformPosition(x, y, 0, new Vector3f()); }

    private int argb() {
        return Math.round(color[3] * 255) << 24 | Math.round(color[0] * 255) << 16 | Math.round(color[1] * 255) << 8 | Math.round(color[2] * 255);
    }
}
