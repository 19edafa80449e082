package com.syberia.client.screen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

// Renders a black screen with a face image overlay on the client.
// The face fades from opaque to transparent over the last 25 frames.
@OnlyIn(Dist.CLIENT)
public class JumpscareOverlay implements IGuiOverlay {

    /**
     * Texture drawn as a 256x256 face centred on the screen.
     */
    public static final ResourceLocation JUMPSCARE_TEXTURE =
            new ResourceLocation("syberia", "textures/gui/jumpscare_face.png");



    /**
     * Called from client packet handler to trigger a jumpscare overlay.
     */
    public static void triggerJumpscare(Player player) {
        // Runs for 30 frames, counted down in render.
        JumpscareState.trigger(30);
        // Local jumpscare stinger. Played only when this player is the local client.
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        // Checks the local player so the stinger does not sound for another player's jumpscare.
        if (mc.f_91074_ != null && mc.f_91074_ == player) {
            mc.f_91074_.m_5496_(
                    com.syberia.registry.ModSounds.JUMPSCARE_STINGER.get(),
                    1f, 1f
            );
        }
    }

    @Override
    public void render(ForgeGui gui, GuiGraphics gfx, float partialTick, int screenWidth, int screenHeight) {
        // Nothing to draw when no jumpscare is active.
        if (JumpscareState.framesRemaining <= 0) return;

        // The counter drops once per rendered frame, so the length depends on frame rate, not game
        // ticks.
        JumpscareState.framesRemaining--;
        // Stays opaque until the count falls to 25, then fades; at 10 left alpha is 0.4.
        float alpha = JumpscareState.framesRemaining > 25 ? 1f : JumpscareState.framesRemaining / 25f;

        // Black background
        gfx.m_280509_(0, 0, screenWidth, screenHeight, 0xFF000000);

        // Render face image overlay
        com.mojang.blaze3d.systems.RenderSystem.setShader(net.minecraft.client.renderer.GameRenderer::m_172817_);
        com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1f, 1f, 1f, alpha);
        com.mojang.blaze3d.systems.RenderSystem.setShaderTexture(0, JUMPSCARE_TEXTURE);

        int imgW = 256, imgH = 256;
        int x = (screenWidth - imgW) / 2;
        int y = (screenHeight - imgH) / 2;

        // The 256x256 region is read from a texture the same size, so the whole image is drawn
        // once.
        gfx.m_280163_(JUMPSCARE_TEXTURE, x, y, 0, 0, imgW, imgH, imgW, imgH);

        // Resets the shader colour so later HUD drawing is not faded.
        com.mojang.blaze3d.systems.RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }
}
