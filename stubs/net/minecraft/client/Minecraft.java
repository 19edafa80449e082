// Stand-in for Minecraft's client: player, level, screen, sound manager, gui; boot, world entry, tick and render pass.
package net.minecraft.client;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft implements Executor {
    /** The GUI-scaled window size. */
    public static final int WIDTH = 427, HEIGHT = 240;
    private static Minecraft instance;

    public ClientLevel f_91073_; // level
    public LocalPlayer f_91074_; // player
    public Screen f_91080_; // screen
    public final Options f_91066_ = new Options(); // options
    public final Font f_91062_ = new Font(); // font
    public final File f_91069_; // gameDirectory
    public final ForgeGui gui = new ForgeGui(this);
    private final SoundManager soundManager = new SoundManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final Thread clientThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private ServerPlayer serverPlayer;
    private volatile boolean running = true;
    /** What the last render pass drew. */
    public GuiGraphics lastFrame;

    private Minecraft(File gameDirectory) { this.f_91069_ = gameDirectory; }

    public static Minecraft m_91087_() { return instance; } // getInstance

    /** Starts a client (game directory run/): builds the entity renderers, opens the title screen and shows it for one tick. */
    public static Minecraft boot() {
        instance = new Minecraft(new File("run"));
        instance.entityRenderDispatcher.reload();
        instance.m_91152_(null);
        tick();
        return instance;
    }

    /** Joins the integrated server's world as this player: the client level and local player mirror it. */
    public static void enterWorld(ServerPlayer player) {
        Minecraft mc = instance;
        mc.serverPlayer = player;
        mc.f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        mc.f_91074_ = new LocalPlayer(mc, mc.f_91073_, player);
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(mc.f_91074_));
        mc.m_91152_(null);
    }

    /** After a respawn the client mirrors the new server player with a new local player. */
    public static void respawned(ServerPlayer player) {
        instance.serverPlayer = player;
        // Posts no ClientPlayerNetworkEvent.Clone, which Forge posts when the client player is
        // replaced on respawn.
        instance.f_91074_ = new LocalPlayer(instance, instance.f_91073_, player);
    }

    /** Leaves the world: posts LoggingOut, drops the level and player, and shows the title screen. */
    public static void leaveWorld() {
        Minecraft mc = instance;
        if (mc.f_91074_ == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(mc.f_91074_));
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        mc.serverPlayer = null;
        mc.m_91152_(null);
    }

    /** One client tick: queued tasks, ClientTickEvent START, the mirror follows the server player, screen and sounds tick, END. */
    public static void tick() {
        Minecraft mc = instance;
        for (Runnable r; (r = mc.tasks.poll()) != null; ) r.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.serverPlayer != null) {
            if (mc.serverPlayer.m_9236_() != mc.f_91073_.server) {
                mc.f_91073_ = new ClientLevel((ServerLevel) mc.serverPlayer.m_9236_());
                mc.f_91074_.m_284127_(mc.f_91073_);
            }
            mc.f_91074_.follow(mc.serverPlayer);
            mc.f_91073_.syncEntities();
        }
        if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
        mc.soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One render pass: the level's entities (their renderers and animations run), the HUD overlays, then the open screen. */
    public static GuiGraphics render() {
        Minecraft mc = instance;
        GuiGraphics g = new GuiGraphics(WIDTH, HEIGHT);
        if (mc.f_91073_ != null && mc.f_91074_ != null) {
            mc.entityRenderDispatcher.f_114358_.follow(mc.f_91074_);
            for (Entity e : mc.f_91073_.m_104735_()) mc.entityRenderDispatcher.render(e, 1.0F);
            if (!mc.f_91066_.f_92062_ || mc.f_91080_ != null) mc.gui.render(g, 1.0F);
        }
        if (mc.f_91080_ != null) {
            // Forge posts ScreenEvent.Render.Pre first and skips drawing if it is cancelled; only
            // Post is posted here.
            mc.f_91080_.m_88315_(g, -1, -1, 1.0F);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(mc.f_91080_, g));
        }
        mc.lastFrame = g;
        return g;
    }

    /** Opens a screen (null: none, or the title screen outside a world) behind ScreenEvent.Opening, then inits it. */
    public void m_91152_(Screen screen) { // setScreen
        // A dying player gets no death screen here, unlike Minecraft's setScreen.
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        Screen old = f_91080_;
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(screen);
            if (MinecraftForge.EVENT_BUS.post(event)) return;
            screen = event.getNewScreen();
        }
        // Forge posts ScreenEvent.Closing before removing the old screen; nothing is posted here.
        if (old != null && screen != old) old.m_7861_();
        f_91080_ = screen;
        if (screen != null) {
            System.out.println("[screen] " + screen.getClass().getSimpleName());
            screen.m_6575_(this, WIDTH, HEIGHT);
        }
    }

    public SoundManager m_91106_() { return soundManager; } // getSoundManager

    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; } // getEntityRenderDispatcher

    public boolean m_91104_() { return f_91080_ != null && f_91080_.m_7043_() && m_91090_(); } // isPaused

    public boolean m_91090_() { return serverPlayer != null; } // isLocalServer

    public MinecraftServer m_91092_() { return serverPlayer == null ? null : serverPlayer.m_20194_(); } // getSingleplayerServer

    public void m_91395_() { running = false; } // stop

    public boolean isRunning() { return running; }

    /** Runs the task now on the client thread, or queues it for the next tick from another thread. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == clientThread) task.run(); else tasks.add(task);
    }
}
