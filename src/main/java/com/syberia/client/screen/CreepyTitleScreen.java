/*
 * Alters the vanilla title screen through two client-side Forge handlers that share no state:
 * after each init it strips the quit button, and after each frame it paints a red "DEMO" label on
 * top. Both return at once for any screen that is not a TitleScreen, so other menus are left
 * untouched.
 */
package com.syberia.client.screen;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class CreepyTitleScreen {

    private static final int EDITION_OVERLAP = 7;
    private static final int EDITION_HEIGHT  = 14;
    private static final int DEMO_GAP  = 3; // pixels below edition
    // Y position for the DEMO label
    private static final int DEMO_Y = 84;
    /**
     * ARGB with full alpha in the top byte, giving an opaque dark red.
     */
    private static final int DEMO_COLOUR = 0xFF7A1010;

    // Remove the "Quit Game" button from the title screen
    @SubscribeEvent
    public static void onTitleScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof TitleScreen)) return;
        // Loops over a copy because removeListener changes the live listener list, which would
        // otherwise risk a ConcurrentModificationException mid-loop.
        for (GuiEventListener listener : new ArrayList<>(event.getListenersList())) {
            if (listener instanceof Button btn) {
                // Buttons are matched by the translation key of their label, not the shown text,
                // so the match holds in every language; non-translatable labels yield null and
                // never equal "menu.quit".
                String key = translationKey(btn.m_6035_());
                if ("menu.quit".equals(key)) {
                    event.removeListener(btn);
                }
            }
        }
    }

    @SubscribeEvent
    public static void onTitleScreenRender(ScreenEvent.Render.Post event) {
        if (!(event.getScreen() instanceof TitleScreen)) return;

        GuiGraphics gfx = event.getGuiGraphics();
        Minecraft mc = Minecraft.m_91087_();

        // Draw "DEMO" horizontally centred
        int centreX = event.getScreen().f_96543_ / 2;
        // Runs after the screen has drawn, so the label lands on top of it; the x given is the
        // centre the text is laid around.
        gfx.m_280137_(mc.f_91062_, "DEMO", centreX, DEMO_Y, DEMO_COLOUR);
    }

    private static String translationKey(Component component) {
        // Literal or other non-translatable contents give null.
        return component.m_214077_() instanceof TranslatableContents t ? t.m_237508_() : null;
    }
}
