package com.syberia.client.screen;

import com.syberia.client.WorldPurge;
import com.syberia.registry.ModSounds;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The Anomaly's scare: a black screen with the face for a few seconds. A purge then queues this
 * world for {@link WorldPurge} and closes the game, so the world is deleted before it can be
 * loaded again; otherwise the screen simply closes. Either way onFinish runs last.
 */
@OnlyIn(Dist.CLIENT)
public class JumpscareScreen extends Screen {

    /** Three seconds at 20 client ticks per second. */
    private static final int DURATION_TICKS = 60;
    /**
     * Drawn at a fixed 256 pixels whatever the window size, then centred in render.
     */
    private static final int IMAGE_SIZE = 256;

    /**
     * When true, finish takes the queue-and-quit path instead of simply closing the screen.
     */
    private final boolean purge;
    private final Runnable onFinish;
    /**
     * Counts client ticks since the screen opened; reaching DURATION_TICKS ends it.
     */
    private int ticks = 0;
    private boolean stingerPlayed = false;
    private boolean finished = false;

    public JumpscareScreen(boolean purge, Runnable onFinish) {
        // An empty title, as the screen shows only the image.
        super(Component.m_237113_(""));
        this.purge = purge;
        this.onFinish = onFinish;
    }

    @Override
    protected void m_7856_() {
        // init runs again on every resize; the stinger sounds only the first time.
        if (stingerPlayed || this.f_96541_.f_91074_ == null) return;
        // A missing player leaves stingerPlayed false, so a later init can still play the sound.
        stingerPlayed = true;
        this.f_96541_.f_91074_.m_5496_(ModSounds.JUMPSCARE_STINGER.get(), 1f, 1f);
    }

    @Override
    public void m_86600_() {
        // ticks keeps rising after 60; the finished flag stops finish from repeating.
        if (++ticks >= DURATION_TICKS) finish();
    }

    private void finish() {
        // Guards against a second tick arriving before the screen is gone.
        if (finished) return;
        finished = true;
        if (purge) {
            // Queued before the game stops, so the purge survives even an abrupt exit; the world
            // itself is deleted at the next start, before anything can load it.
            WorldPurge.queueCurrentWorld();
            this.f_96541_.m_91395_();
        } else {
            this.f_96541_.m_91152_(null);
        }
        onFinish.run();
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // 0xFF000000 is opaque black in ARGB, so nothing of the world shows through.
        gfx.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0xFF000000);
        // In an 854x480 window the image starts at (299, 112). A window smaller than 256 gives
        // negative offsets and crops the image.
        int x = (this.f_96543_ - IMAGE_SIZE) / 2;
        int y = (this.f_96544_ - IMAGE_SIZE) / 2;
        gfx.m_280163_(JumpscareOverlay.JUMPSCARE_TEXTURE, x, y, 0, 0, IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE, IMAGE_SIZE);
    }

    /** There is no way out of the scare before it ends. */
    @Override
    public boolean m_6913_() {
        return false;
    }

    /** The world keeps running behind the scare. */
    @Override
    public boolean m_7043_() {
        return false;
    }
}
