package com.syberia.client.screen;

import com.syberia.SybeRia;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

// Client-only entry point for the anomaly jumpscare.
@OnlyIn(Dist.CLIENT)
public final class JumpscareOpener {

    /**
     * Holds only a static method and is never instantiated.
     */
    private JumpscareOpener() {}

    // Opens the jumpscare screen on the client thread.
    public static void openAnomalyJumpscare(boolean purge) {
        Minecraft mc = Minecraft.m_91087_();
        // Runs on the client thread because callers may be on the network thread.
        mc.execute(() -> mc.m_91152_(new JumpscareScreen(
                purge,
                () -> SybeRia.LOGGER.error("The Anomaly found you.")
        )));
    }
}
