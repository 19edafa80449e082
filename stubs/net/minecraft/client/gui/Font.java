// Stand-in for Minecraft's Font: a fixed-width font (6 px a glyph, 9 px a line); formatting codes take no room.
package net.minecraft.client.gui;

public class Font {
    public final int f_92711_ = 9; // lineHeight

    public int m_92895_(String text) { // width
        int w = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') { i++; continue; }
            // Every glyph is 6 px here; Minecraft's glyph widths vary.
            w += 6;
        }
        return w;
    }
}
