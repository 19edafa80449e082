// Stand-in for Minecraft's TitleScreen: the main menu with its translated buttons.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() { super(Component.m_237115_("narrator.screen.title")); }

    @Override
    protected void m_7856_() {
        int x = f_96543_ / 2 - 100, y = f_96544_ / 4 + 48;
        // Singleplayer does nothing here, unlike Minecraft, where it opens the world selection
        // screen.
        m_142416_(Button.m_253074_(Component.m_237115_("menu.singleplayer"), b -> { }).m_252987_(x, y, 200, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("menu.options"), b -> f_96541_.m_91152_(new OptionsScreen(this, f_96541_.f_91066_)))
                .m_252987_(x, y + 72, 98, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("menu.quit"), b -> f_96541_.m_91395_()).m_252987_(x + 102, y + 72, 98, 20).m_253136_());
    }

    @Override
    public boolean m_7043_() { return false; }

    @Override
    public boolean m_6913_() { return false; }
}
