package com.syberia.events;

import com.syberia.TestGame;
import com.syberia.entity.CorruptedPlayerEntity;
import com.syberia.registry.ModEntities;
import org.junit.jupiter.api.Test;

class HorrorEventsTest {
    @Test
    void scratch() {
        TestGame game = new TestGame();
        var l = game.overworld();
        game.run("syberia spawn him");
        CorruptedPlayerEntity cp = l.m_45976_(CorruptedPlayerEntity.class, game.player.m_20191_().m_82400_(60)).get(0);
        game.run("syberia event paralysis");
        for (int i = 0; i < 120; i++) {
            game.tick(1);
            if (i % 10 == 0) System.out.println(i + " cp " + cp.m_20182_() + " alive " + cp.m_6084_() + " removed " + cp.m_213877_() + " player " + game.player.m_20182_());
        }
        System.out.println(game.player.messages);
    }
}
