/*
 * Drives screens through the test client. It covers the one-time disclaimer that waits for other
 * screens, and the title screen's reduced buttons, DEMO text and atime music in place of vanilla
 * menu music. It also covers the replaced pause screen with its own labels, and the blocking of
 * debug flags, hitboxes and the debug text overlay. The tests below act on and compare screens
 * through press and labels, which read a screen's Button children.
 */
package com.syberia.client;

import static org.junit.jupiter.api.Assertions.*;

import com.syberia.TestGame;
import com.syberia.client.screen.DisclaimerScreen;
import com.syberia.client.screen.PauseScreenOverride.CustomPauseScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

/** The disclaimer, the title screen with its music, the pause screen and the blocked debug screen. */
public class ScreensTest {
    static final ResourceLocation ATIME = new ResourceLocation("syberia", "atime");

    /**
     * Presses the first Button whose displayed string equals label, and fails naming the label
     * when no button matches.
     */
    public static void press(Screen screen, String label) {
        screen.m_6702_().stream().filter(l -> l instanceof Button b && b.m_6035_().getString().equals(label))
                .map(Button.class::cast).findFirst().orElseThrow(() -> new AssertionError("no button " + label)).press();
    }

    /**
     * Translatable labels are reduced to their key and others to their text, so vanilla buttons
     * compare as keys such as "menu.options" while custom ones compare as shown.
     */
    static List<String> labels(Screen screen) {
        return screen.m_6702_().stream().filter(Button.class::isInstance).map(l -> ((Button) l).m_6035_())
                .map(c -> c.m_214077_() instanceof TranslatableContents t ? t.m_237508_() : c.getString()).toList();
    }

    /**
     * Matches by sound id across everything the manager reports as playing.
     */
    static boolean playing(SoundManager sounds, ResourceLocation id) {
        return sounds.playing().stream().anyMatch(s -> s.m_7904_().equals(id));
    }

    @Test
    void firstEntryIntoAWorldShowsTheDisclaimerOnce() {
        TestGame game = new TestGame();
        Minecraft mc = Minecraft.m_91087_();
        // Another screen is open: the disclaimer waits for it and does not stack on it.
        mc.m_91152_(new PauseScreen(true));
        game.tick(30);
        // Opening a vanilla PauseScreen yields the custom one, and 30 ticks with it open bring no
        // disclaimer.
        assertInstanceOf(CustomPauseScreen.class, mc.f_91080_);
        mc.f_91080_.m_7379_();
        game.tick(21);
        // The disclaimer appears within 21 ticks of that screen closing.
        assertInstanceOf(DisclaimerScreen.class, mc.f_91080_);
        assertTrue(Minecraft.render().allText().contains("THIS IS A DEMO"));
        assertFalse(mc.f_91080_.m_7933_(256, 0, 0), "ESC does not dismiss it");
        press(mc.f_91080_, "I understand");
        assertNull(mc.f_91080_);

        // Later entries into the same world are silent.
        game.server.joinPlayer("Guest");
        game.tick(40);
        // A second player joining the same world, followed by 40 ticks, brings no new disclaimer.
        assertNull(mc.f_91080_);
    }

    @Test
    void titleScreenLosesQuitGainsDemoAndPlaysAtime() {
        TestGame game = new TestGame();
        Minecraft mc = Minecraft.m_91087_();
        SoundManager sounds = mc.m_91106_();
        Minecraft.leaveWorld();
        assertInstanceOf(TitleScreen.class, mc.f_91080_);
        // Quit is missing: only the singleplayer and options keys remain, in that order.
        assertEquals(List.of("menu.singleplayer", "menu.options"), labels(mc.f_91080_));
        GuiGraphics g = Minecraft.render();
        // DEMO is drawn at y 84 in colour 0xFF7A1010.
        assertTrue(g.texts.stream().anyMatch(t -> t.text().equals("DEMO") && t.y() == 84 && t.color() == 0xFF7A1010));
        assertTrue(playing(sounds, ATIME));

        // Vanilla menu music is cancelled; atime starts again when it ends.
        sounds.m_120367_(new SimpleSoundInstance(SoundEvent.m_262824_(new ResourceLocation("minecraft", "music.menu")),
                SoundSource.MUSIC, 1, 1, SoundInstance.m_235150_(), 0, 0, 0));
        assertFalse(playing(sounds, new ResourceLocation("minecraft", "music.menu")));
        // PLAY_TICKS + 1 ticks let the current atime end, after which it must be playing again.
        game.tick(SoundManager.PLAY_TICKS + 1);
        assertTrue(playing(sounds, ATIME));

        // In a world the menu music stops.
        Minecraft.enterWorld(game.player);
        game.tick(1);
        // One tick in a world is enough for atime to stop.
        assertFalse(playing(sounds, ATIME));
    }

    @Test
    void pauseScreenIsReplacedAndDebugScreenBlocked() {
        TestGame game = new TestGame();
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(new PauseScreen(true));
        assertInstanceOf(CustomPauseScreen.class, mc.f_91080_);
        // The custom screen has exactly these four buttons in this order; "delay" leads to the
        // options screen, and closing that returns here.
        assertEquals(List.of("continue", "what you've done", "delay", "invite them in"), labels(mc.f_91080_));
        press(mc.f_91080_, "delay");
        assertInstanceOf(OptionsScreen.class, mc.f_91080_);
        mc.f_91080_.m_7379_();
        assertInstanceOf(CustomPauseScreen.class, mc.f_91080_);
        press(mc.f_91080_, "continue");
        assertNull(mc.f_91080_);

        // All three f_ flags are set together, so the single tick must clear each one.
        mc.f_91066_.f_92063_ = mc.f_91066_.f_92064_ = mc.f_91066_.f_92065_ = true;
        mc.m_91290_().m_114473_(true);
        game.tick(1);
        assertFalse(mc.f_91066_.f_92063_ || mc.f_91066_.f_92064_ || mc.f_91066_.f_92065_);
        assertFalse(mc.m_91290_().shouldRenderHitBoxes());
        // post returns true when the event was cancelled, so the debug text overlay is suppressed.
        assertTrue(MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(new GuiGraphics(1, 1), 1, VanillaGuiOverlay.DEBUG_TEXT.type())));
    }
}
