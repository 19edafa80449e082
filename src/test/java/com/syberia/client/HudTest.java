/*
 * Drives the HUD through server-sent HudStatePacket values and reads back the text the next render
 * draws. It checks the quota line, the passive-kill counter and its red warning from 50, and that
 * the counter is cleared both on leaving the world and after a death and respawn.
 */
package com.syberia.client;

import static org.junit.jupiter.api.Assertions.*;

import com.syberia.TestGame;
import com.syberia.network.HudStatePacket;
import com.syberia.network.SybeRiaNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** The quota line and the passive-kill counter draw what the server's HudStatePacket says. */
class HudTest {

    @Test
    void quotaLineAndPassiveKillCounterFollowHudStateAndHideAtZero() {
        TestGame game = new TestGame();
        PacketDistributor.PacketTarget to = PacketDistributor.PLAYER.with(() -> game.player);

        // With every value at zero, neither the quota line nor a "0" counter may be drawn.
        SybeRiaNetwork.CHANNEL.send(to, new HudStatePacket(0, 0, 0, 0, 0));
        var texts = Minecraft.render().texts;
        assertFalse(texts.stream().anyMatch(t -> t.text().contains("Kill") || t.text().equals("0")));

        // With these five values the quota line reads "Kill 3 more in 2s" at y 4, and the counter
        // shows the second value, 7, in grey 0xFFDDDDDD at (6, 6).
        SybeRiaNetwork.CHANNEL.send(to, new HudStatePacket(9, 7, 5, 2, 59));
        texts = Minecraft.render().texts;
        assertTrue(texts.stream().anyMatch(t -> t.text().equals("§cKill 3 more in 2s§r") && t.y() == 4));
        assertTrue(texts.contains(new Text("7", 6, 6, 0xFFDDDDDD)));
        // Below 50 kills the warning stays hidden.
        assertFalse(texts.stream().anyMatch(t -> t.text().equals("don't sleep")));

        // From 50 passive kills the counter turns red and warns.
        SybeRiaNetwork.CHANNEL.send(to, new HudStatePacket(9, 50, 0, 0, 0));
        texts = Minecraft.render().texts;
        assertTrue(texts.contains(new Text("50", 6, 6, 0xFFCC2222)));
        assertTrue(texts.stream().anyMatch(t -> t.text().equals("don't sleep")));
        // With the third to fifth values at zero, the quota line is not drawn even though the
        // first value is still 9.
        assertFalse(texts.stream().anyMatch(t -> t.text().contains("Kill")));

        // Cleared on leaving the world.
        Minecraft.leaveWorld();
        Minecraft.enterWorld(game.player);
        // After leaving and re-entering the world, the red 50 from the earlier packet is no longer
        // drawn.
        assertFalse(Minecraft.render().texts.contains(new Text("50", 6, 6, 0xFFCC2222)));
    }

    @Test
    void afterADeathAndRespawnTheHudDrawsTheServersNumbers() {
        TestGame game = new TestGame();
        Sheep sheep = EntityType.f_20520_.m_20615_(game.overworld());
        game.overworld().m_7967_(sheep);
        sheep.m_6469_(game.player.m_269291_().m_269075_(game.player), 1000F); // the player kills it
        // A single kill of a passive mob is enough to show "1", and this test sends no packet of
        // its own.
        assertTrue(Minecraft.render().texts.contains(new Text("1", 6, 6, 0xFFDDDDDD)));

        game.player.m_6469_(game.player.m_269291_().m_269264_(), Float.MAX_VALUE);
        // The respawned player object is handed to the client, and the counter must not carry the
        // old "1" over to it.
        Minecraft.respawned(game.server.m_6846_().m_11236_(game.player, false));
        assertFalse(Minecraft.render().texts.stream().anyMatch(t -> t.text().equals("1")), "the ledger died with him");
    }
}
