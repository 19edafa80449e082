package com.syberia.events;

import com.syberia.TestGame;
import org.junit.jupiter.api.Test;

class HorrorEventsTest {
    @Test
    void speed() {
        TestGame game = new TestGame();
        System.out.println("pos " + game.player.m_20183_() + " time " + game.overworld().m_46468_());
        long t0 = System.currentTimeMillis();
        game.tick(2000);
        System.out.println("2000 ticks ms " + (System.currentTimeMillis() - t0));
        t0 = System.currentTimeMillis();
        for (int i = 0; i < 2000; i++) game.server.tick();
        System.out.println("2000 server ticks ms " + (System.currentTimeMillis() - t0));
        System.out.println("entities " + game.overworld().entities);
    }
}
