/*
 * Checks the two jumpscares. The first is a timed face overlay whose alpha fades over its
 * duration. The second is the anomaly purge, which opens a jumpscare screen and ends the session,
 * then leaves deleting the world to the start of the next session, and only for worlds under the
 * saves folder.
 */
package com.syberia.client;

import static org.junit.jupiter.api.Assertions.*;

import com.syberia.TestGame;
import com.syberia.client.screen.JumpscareOverlay;
import com.syberia.client.screen.JumpscareScreen;
import com.syberia.network.AnomalyJumpscarePacket;
import com.syberia.network.SybeRiaNetwork;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class JumpscareTest {

    @Test
    void jumpscarePacketShowsTheFaceForItsDurationThenFades() {
        TestGame game = new TestGame();
        SybeRiaNetwork.sendJumpscare(game.player, 30);
        List<Float> alphas = new ArrayList<>();
        // Ten frames past the 30-frame duration are rendered, so any face drawn too long adds to
        // the count.
        for (int frame = 0; frame < 40; frame++) {
            GuiGraphics g = Minecraft.render();
            g.images.stream().filter(i -> i.texture().equals(JumpscareOverlay.JUMPSCARE_TEXTURE))
                    .forEach(i -> alphas.add(i.alpha()));
        }
        assertEquals(30, alphas.size(), "one face a frame for 30 frames");
        assertEquals(1.0F, alphas.get(0));
        // The first face is fully opaque and the thirtieth is fully transparent.
        assertEquals(0.0F, alphas.get(29));
    }

    @Test
    void anomalyPurgeQueuesTheWorldAndTheNextSessionDeletesIt() throws Exception {
        // nanoTime keeps each run's world folder distinct under run/saves.
        Path world = Path.of("run/saves/purge-test-" + System.nanoTime());
        Path outside = Files.createTempDirectory("not-a-save");
        TestGame game = new TestGame(world, 7L);
        Minecraft mc = Minecraft.m_91087_();

        SybeRiaNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> game.player), new AnomalyJumpscarePacket(true));
        assertInstanceOf(JumpscareScreen.class, mc.f_91080_);
        assertTrue(mc.m_91106_().played.stream()
                .anyMatch(s -> s.m_7904_().equals(new ResourceLocation("syberia", "jumpscare_stinger"))));
        // Sixty ticks are enough for the purge to stop the client.
        game.tick(60);
        assertFalse(mc.isRunning(), "the purge ends the session");
        assertTrue(Files.isDirectory(world), "nothing is deleted while the world is open");
        game.server.stop();

        WorldPurge.queue(outside); // only worlds inside the saves folder are ever deleted
        TestGame.bootNewSession();
        assertFalse(Files.exists(world), "deleted at the next session's title screen");
        assertTrue(Files.isDirectory(outside));
        // The queue file is gone once the next session has processed it.
        assertFalse(Files.exists(Path.of("run/syberia_purge_queue.txt")));
    }
}
