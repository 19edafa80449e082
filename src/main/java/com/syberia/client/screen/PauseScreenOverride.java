/*
 * Replaces the game's pause menu with a custom one. On the client event bus, the handler cancels
 * every opening of a PauseScreen and opens CustomPauseScreen instead. That screen builds a column
 * of centred buttons: resume, advancements, options and, only when a condition on the client
 * holds, LAN sharing. It draws a grey "paused." title above them.
 */
package com.syberia.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.ShareToLanScreen;
import net.minecraft.client.gui.screens.advancements.AdvancementsScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class PauseScreenOverride {
    
    @SubscribeEvent
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // CustomPauseScreen extends Screen rather than PauseScreen, so opening it here does not
        // re-trigger this handler.
        if (event.getScreen() instanceof PauseScreen) {
            event.setCanceled(true);
            Minecraft.m_91087_().m_91152_(new CustomPauseScreen());
        }
    }
    
    public static class CustomPauseScreen extends Screen {
        
        public CustomPauseScreen() {
            super(Component.m_237113_("paused"));
        }
        
        @Override
        protected void m_7856_() {
            // Each button is 204 wide at centerX - 102, so it is centred; with width 400 it spans
            // x 98 to 302. Rows sit 24 apart and buttons are 20 tall, leaving 4-pixel gaps.
            int centerX = this.f_96543_ / 2;
            int firstButtonY = this.f_96544_ / 4 + 12;
            int spacing = 24;
            
            this.m_142416_(Button.m_253074_(
                Component.m_237113_("continue"),
                button -> this.m_7379_())
                .m_252987_(centerX - 102, firstButtonY, 204, 20)
                .m_253136_());
            
            this.m_142416_(Button.m_253074_(
                Component.m_237113_("what you've done"),
                button -> this.f_96541_.m_91152_(new AdvancementsScreen(
                    this.f_96541_.f_91074_.f_108617_.m_105145_())))
                .m_252987_(centerX - 102, firstButtonY + spacing, 204, 20)
                .m_253136_());
            
            // Passing this as the parent lets the options screen return to this menu rather than
            // the vanilla one.
            this.m_142416_(Button.m_253074_(
                Component.m_237113_("delay"),
                button -> this.f_96541_.m_91152_(new OptionsScreen(this, this.f_96541_.f_91066_)))
                .m_252987_(centerX - 102, firstButtonY + spacing * 2, 204, 20)
                .m_253136_());
            
            // Rows use fixed offsets, so when this button is skipped the first three keep their
            // positions.
            if (this.f_96541_.m_91090_() && !this.f_96541_.m_91092_().m_6992_()) {
                this.m_142416_(Button.m_253074_(
                    Component.m_237113_("invite them in"),
                    button -> this.f_96541_.m_91152_(new ShareToLanScreen(this)))
                    .m_252987_(centerX - 102, firstButtonY + spacing * 3, 204, 20)
                    .m_253136_());
            }
        }
        
        @Override
        public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // The background is drawn first and super last, so the title and buttons appear on top
            // of it.
            this.m_280273_(graphics);
            graphics.m_280137_(this.f_96547_, "paused.", this.f_96543_ / 2, 20, 0xFFAAAAAA);
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        
        @Override
        public boolean m_6913_() {
            return true;
        }
    }
}
