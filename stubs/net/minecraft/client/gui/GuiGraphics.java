// Stand-in for Minecraft's GuiGraphics: records the fills, text and images drawn in one render pass.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

/**
 * Records fills, strings and images in lists instead of drawing them; blit ignores u, v, texW and
 * texH, which Minecraft uses to pick the texture region.
 */
public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) { }
    public record Text(String text, int x, int y, int color) { }
    public record Image(ResourceLocation texture, int x, int y, int width, int height, float alpha) { }

    public final int width, height;
    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();
    public final List<Image> images = new ArrayList<>();

    public GuiGraphics(int width, int height) { this.width = width; this.height = height; }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); } // fill

    public int m_280488_(Font font, String text, int x, int y, int color) { // drawString
        texts.add(new Text(text, x, y, color));
        return x + font.m_92895_(text);
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) { // drawCenteredString
        m_280488_(font, text, centerX - font.m_92895_(text) / 2, y, color);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) { // blit
        images.add(new Image(texture, x, y, w, h, RenderSystem.shaderColor[3]));
    }

    /** Every text drawn, one per line, for tests and logs. */
    public String allText() { return String.join("\n", texts.stream().map(Text::text).toList()); }
}
