// The start: loads the mod, boots the client and its integrated server, joins one player and runs typed commands.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

public class Main {
    private static final String EOF = "\u0000eof";
    private static final long TICK_NANOS = 50_000_000L; // 20 ticks a second

    /** Arguments: [--seed N] [--world DIR]. */
    public static void main(String[] args) throws InterruptedException {
        if (System.getProperty("org.slf4j.simpleLogger.logFile") == null) // logs in line with the game's printed output
            System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        long seed = new Random().nextLong();
        Path worldDir = Path.of("run/saves/world");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--seed")) seed = Long.parseLong(args[++i]);
            else if (args[i].equals("--world")) worldDir = Path.of(args[++i]);
        }

        ModLoader.loadMods();
        Minecraft.boot();
        MinecraftServer server = new MinecraftServer(worldDir, seed);
        ServerPlayer player = server.joinPlayer("Dev");
        Minecraft.enterWorld(player);
        System.out.println("[start] world " + worldDir + " (seed " + seed + "); type commands, e.g. /syberia ..., or 'stop'");

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                System.out.println("[error] stdin: " + e);
            }
            lines.add(EOF);
        }, "stdin");
        reader.setDaemon(true);
        reader.start();

        Minecraft client = Minecraft.m_91087_();
        String lastShown = "";
        long next = System.nanoTime();
        loop:
        while (client.isRunning()) { // the client's Quit (or a purge) stops the game
            for (String line; (line = lines.poll()) != null; ) {
                line = line.strip();
                if (line.equals(EOF) || line.equals("stop") || line.equals("/stop")) break loop;
                if (line.isEmpty()) continue;
                if (line.startsWith("/")) line = line.substring(1);
                try {
                    server.runCommand(player.m_20203_(), line); // createCommandSourceStack
                } catch (RuntimeException e) {
                    System.out.println("[error] /" + line + ": " + e);
                }
            }
            server.tick();
            if (player.m_21224_() && player.m_213877_()) { // dead and gone: the death screen's Respawn
                player = server.m_6846_().m_11236_(player, false); // respawn
                Minecraft.respawned(player);
                System.out.println("[start] " + player.m_6302_() + " died and respawned");
            }
            client.tick();
            String shown = drawn(Minecraft.render());
            if (!shown.equals(lastShown)) { // what the frame shows, printed when it changes
                if (!shown.isEmpty()) System.out.println("[drawn] " + shown);
                lastShown = shown;
            }
            next += TICK_NANOS;
            long wait = next - System.nanoTime();
            if (wait > 0) TimeUnit.NANOSECONDS.sleep(wait);
            else next = System.nanoTime();
        }
        server.stop();
        System.out.println("[start] stopped");
    }

    /** A frame's texts and images as one line. */
    private static String drawn(GuiGraphics g) {
        List<String> parts = new ArrayList<>();
        for (GuiGraphics.Text t : g.texts) if (!t.text().isBlank()) parts.add(t.text());
        for (GuiGraphics.Image i : g.images) parts.add("<" + i.texture() + ">");
        return String.join(" | ", parts);
    }
}
