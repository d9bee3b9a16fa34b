// Stand-in for Minecraft's GuiGraphics (net.minecraft.client.gui.GuiGraphics): draws nothing, records the texts, fills, items, blits and tooltips.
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

// Records the texts, fills and blits (at their posed position), the items and the tooltips drawn; colours leave no trace.
public class GuiGraphics {
    public record Blit(String texture, int x, int y, int width, int height) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}

    private final PoseStack pose = new PoseStack();
    private final List<String> texts = new ArrayList<>();
    private final List<Blit> blits = new ArrayList<>();
    private final List<Fill> fills = new ArrayList<>();
    private final List<ItemStack> items = new ArrayList<>();
    private final List<List<Component>> tooltips = new ArrayList<>();

    public List<String> texts() { return texts; }
    public List<Blit> blits() { return blits; }
    public List<Fill> fills() { return fills; }
    public List<ItemStack> items() { return items; }
    public List<List<String>> tooltips() { return tooltips.stream().map(t -> t.stream().map(Component::getString).toList()).toList(); }

    public PoseStack pose() { return pose; }

    public void setColor(float r, float g, float b, float a) {}

    public void fill(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = at(x1, y1), b = at(x2, y2);
        fills.add(new Fill(Math.round(a.x), Math.round(a.y), Math.round(b.x), Math.round(b.y), color));
    }

    public int drawString(Font font, @Nullable String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        texts.add(text);
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) { tooltips.add(List.of(text)); }

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int mouseX, int mouseY) { tooltips.add(List.copyOf(lines)); }

    public void renderComponentTooltip(Font font, List<Component> lines, int mouseX, int mouseY) { tooltips.add(List.copyOf(lines)); }

    /**
     * blitOffset is ignored here; Minecraft uses it as the quad's depth.
     */
    public void blit(int x, int y, int blitOffset, int width, int height, TextureAtlasSprite sprite) { blit(sprite.name().toString(), x, y, width, height); }

    /**
     * The u and v offsets are ignored; Minecraft samples the texture from them.
     */
    public void blit(ResourceLocation texture, int x, int y, int uOffset, int vOffset, int width, int height) { blit(texture.toString(), x, y, width, height); }

    private void blit(String texture, int x, int y, int width, int height) {
        Vector3f p = at(x, y);
        blits.add(new Blit(texture, Math.round(p.x), Math.round(p.y), width, height));
    }

    private Vector3f at(int x, int y) { return pose.last().pose().transformPosition(x, y, 0, new Vector3f()); }

    public void renderItem(ItemStack stack, int x, int y) { items.add(stack.copy()); }

    public void renderItem(ItemStack stack, int x, int y, int seed) { renderItem(stack, x, y); }

    /**
     * Only the count text is recorded; Minecraft also draws the durability bar and the cooldown
     * overlay.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, @Nullable String text) {
        if (stack.isEmpty() || (stack.getCount() == 1 && text == null)) return;
        drawString(font, text == null ? String.valueOf(stack.getCount()) : text, x, y, 0xFFFFFF, true);
    }
}
