package com.syberia.entity;

import com.syberia.TestGame;
import org.junit.jupiter.api.RepeatedTest;

class ProbeTest {
    @RepeatedTest(12)
    void probe() {
        TestGame game = new TestGame();
        game.run("syberia spawn him");
        CorruptedPlayerEntity him = game.overworld().m_45976_(CorruptedPlayerEntity.class,
                game.player.m_20191_().m_82400_(8)).get(0);
        java.util.List<Float> c = MobsTest.watchHim(game, him, 40000);
        System.out.println("PROBE " + c + " removed=" + him.m_146911_() + " t=" + game.player.f_19797_ + " " + him + " player " + game.player);
    }
}
