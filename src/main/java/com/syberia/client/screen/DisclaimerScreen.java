package com.syberia.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class DisclaimerScreen extends Screen {

    /**
     * Each entry is one drawn line and empty strings act as blank spacers; the § codes switch
     * colour within a line (§c red, §7 grey, §r reset) and override the colour passed at draw
     * time.
     */
    private static final String[] LINES = {
            "THIS IS A DEMO",
            "",
            "It contains: unsettling imagery, ambient dread,",
            "jump-scares, and a slow drain of certainty.",
            "",
            "§cTHE MOD IS ONLY VIOLENT AS YOU ARE.§r",
            "§cOn the thirteenth day you are judged. If you don't repent,",
            "§cdon't expect to seek sanctuary here.§r",
            "",
            "§7That is a purge. It cannot be undone.",
            "§7Walk the right path. The mod will show you how.§r",
            "",
            "If at any point it becomes too much,",
            "press ESC and walk away. We will not think less of you.",
    };

    public DisclaimerScreen() {
        super(Component.m_237113_("Disclaimer"));
    }

    @Override
    protected void m_7856_() {
        int cx = this.f_96543_ / 2;
        // Buttons sit 78 px below the vertical centre; the left spans cx-110 to cx-10 and the
        // right cx+10 to cx+110, leaving a 20 px gap centred on cx.
        int buttonY = this.f_96544_ / 2 + 78;

        this.m_142416_(Button.m_253074_(Component.m_237113_("I understand"), b -> this.m_7379_())
                .m_252987_(cx - 110, buttonY, 100, 20)
                .m_253136_());

        this.m_142416_(Button.m_253074_(Component.m_237113_("Quit"), b -> Minecraft.m_91087_().m_91395_())
                .m_252987_(cx + 10, buttonY, 100, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(net.minecraft.client.gui.GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Entire background black
        gfx.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);

        int cx = this.f_96543_ / 2;
        // Text starts 100 pixels above the centre; 14 lines at 12 pixels end 10 pixels above the
        // buttons.
        int startY = this.f_96544_ / 2 - 100;
        int lineHeight = 12;

        for (int i = 0; i < LINES.length; i++) {
            int y = startY + i * lineHeight;
            // Blank spacer lines draw no glyphs, so their colour has no effect; text lines start
            // in opaque light grey until a § code changes it.
            int color = LINES[i].isEmpty() ? 0xFFFFFF : 0xFFDDDDDD;
            gfx.m_280137_(this.f_96547_, LINES[i], cx, y, color);
        }

        // The parent draws the child widgets, so it must come after the black fill and the text,
        // or the fill would hide the buttons.
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return true;
    }
}
