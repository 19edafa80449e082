package com.syberia.network;

import static com.syberia.client.ScreensTest.press;
import static org.junit.jupiter.api.Assertions.*;

import com.syberia.TestGame;
import com.syberia.client.audio.MusicSuppressionHandler;
import com.syberia.client.screen.DisclaimerScreen;
import com.syberia.client.screen.HudState;
import com.syberia.client.screen.JumpscareScreen;
import com.syberia.client.screen.JumpscareState;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Each of the mod's five packets crosses the channel as bytes and its client handler does its work. */
class PacketsTest {

    @Test
    void eachPacketReachesItsClientHandler() {
        TestGame game = new TestGame();
        Minecraft mc = Minecraft.m_91087_();
        PacketDistributor.PacketTarget toPlayer = PacketDistributor.PLAYER.with(() -> game.player);

        // Varints of one and several bytes, read back in their order.
        SybeRiaNetwork.CHANNEL.send(toPlayer, new HudStatePacket(3, 300, 5, 2, 70000));
        // 3, 5 and 2 each fit one varint byte, 300 needs two and 70000 needs three, so misread
        // lengths would shift every later field.
        assertEquals(List.of(3, 300, 5, 2, 70000), List.of(HudState.livesTaken, HudState.passiveKills,
                HudState.quota, HudState.quotaProgress, HudState.quotaTicks));

        SybeRiaNetwork.sendJumpscare(game.player, 5);
        assertEquals(5, JumpscareState.framesRemaining);
        // Five frames count down one per tick.
        game.tick(5);
        assertEquals(0, JumpscareState.framesRemaining);

        SybeRiaNetwork.CHANNEL.send(toPlayer, new StareEventPacket(10));
        assertTrue(MusicSuppressionHandler.isActive());
        // The stare suppresses music for exactly its 10 ticks.
        game.tick(10);
        assertFalse(MusicSuppressionHandler.isActive());

        // Without purge the Anomaly's scare closes after three seconds and the game goes on.
        SybeRiaNetwork.CHANNEL.send(toPlayer, new AnomalyJumpscarePacket(false));
        assertInstanceOf(JumpscareScreen.class, mc.f_91080_);
        // 60 ticks is three seconds at 20 ticks per second.
        game.tick(60);
        assertFalse(mc.f_91080_ instanceof JumpscareScreen);
        assertTrue(mc.isRunning());

        // The login's disclaimer is shown and dismissed; the packet asks for it again after the settle delay.
        game.tick(25);
        assertInstanceOf(DisclaimerScreen.class, mc.f_91080_);
        press(mc.f_91080_, "I understand");
        // After 20 ticks no screen is shown yet; the disclaimer appears on the 21st.
        SybeRiaNetwork.sendDisclaimer(game.player);
        game.tick(20);
        assertNull(mc.f_91080_);
        game.tick(1);
        assertInstanceOf(DisclaimerScreen.class, mc.f_91080_);
    }
}
