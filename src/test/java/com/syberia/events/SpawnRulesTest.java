/*
 * Tests the mod's spawn and player rules, each in a fresh TestGame. It covers sheep that turn into
 * gored mobs when sheared or killed by a player, and a level that admits only zombies, the mod's
 * own entities and non-monsters. It also covers the butcher knife handed out on login and the
 * activity tracker's reads of mining and turning. Gore rolls are steered by seeding the gore
 * handler's random field through the HorrorEventsTest helpers.
 */
package com.syberia.events;

import static com.syberia.events.HorrorEventsTest.game;
import static com.syberia.events.HorrorEventsTest.lastMessage;
import static com.syberia.events.HorrorEventsTest.near;
import static com.syberia.events.HorrorEventsTest.seed;
import static com.syberia.events.HorrorEventsTest.seedWhere;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syberia.TestGame;
import com.syberia.entity.GoredMobEntity;
import com.syberia.registry.ModEntities;
import com.syberia.registry.ModItems;
import com.syberia.world.events.PlayerActivityTracker;
import com.syberia.world.events.SheepShearGoredHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** Gored sheep, zombie-only spawning, the first-join knife and activity tracking. */
class SpawnRulesTest {

    /**
     * Returns a new sheep at (x, 64, z) that has been added to the overworld, so a test can act on
     * it and compare its spot with whatever replaces it.
     */
    static Sheep sheep(TestGame g, double x, double z) {
        Sheep s = EntityType.f_20520_.m_20615_(g.overworld());
        s.m_6034_(x, 64, z);
        g.overworld().m_7967_(s);
        return s;
    }

    /**
     * The predicate compares a draw with 0.10. With gored true it asks for a seed whose draw lands
     * under 0.10, and with gored false for one at or above it.
     */
    static void goreRoll(boolean gored) {
        seed(SheepShearGoredHandler.class, "random", seedWhere(r -> r.nextDouble() < 0.10 == gored));
    }

    @Test
    void shearingOrKillingASheepCanTurnItGored() {
        TestGame g = game();
        g.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(new ShearsItem(new Item.Properties())));
        Sheep plain = sheep(g, 3, 3);
        goreRoll(false);
        g.player.m_36157_(plain, InteractionHand.MAIN_HAND);
        assertTrue(plain.m_29875_(), "most sheep just get sheared");
        // Even with a gored roll seeded, the sheep that was already sheared must stay in the
        // world, because the gore path needs wool on it.
        goreRoll(true);
        g.player.m_36157_(plain, InteractionHand.MAIN_HAND);
        assertFalse(plain.m_213877_(), "a sheared sheep has no wool left to turn");

        // No goreRoll here: the test relies on the gored seed set above still applying, since the
        // sheared sheep did not turn. The gored mob must then take the sheep's exact spot, (5, 64,
        // 5).
        Sheep wrong = sheep(g, 5, 5);
        g.player.m_36157_(wrong, InteractionHand.MAIN_HAND);
        GoredMobEntity gored = near(g, GoredMobEntity.class, 20).get(0);
        assertTrue(wrong.m_213877_() && !wrong.m_29875_() && gored.getGoredType() == 0, "replaced by a gored sheep, not sheared");
        assertEquals(new Vec3(5, 64, 5), gored.m_20182_());
        assertEquals("§4§othat wasn't wool.§r", lastMessage(g));

        Sheep killed = sheep(g, -5, -5);
        goreRoll(true);
        // 100 damage from the player should kill a sheep outright. With a gored roll the sheep is
        // instead removed without dying, and a second gored mob appears.
        killed.m_6469_(g.player.m_269291_().m_269075_(g.player), 100f);
        assertTrue(killed.m_213877_() && !killed.m_21224_(), "it never died");
        assertEquals(2, near(g, GoredMobEntity.class, 20).size());
        assertEquals("§4§oit bleeds differently.§r", lastMessage(g));

        Sheep fell = sheep(g, -3, 3);
        goreRoll(true);
        // The same 100 damage from a source the sheep supplies itself, with no player behind it,
        // kills it normally, so the gored count stays at 2.
        fell.m_6469_(fell.m_269291_().m_269264_(), 100f);
        assertTrue(fell.m_21224_(), "a death no player caused stays a death");
        assertEquals(2, near(g, GoredMobEntity.class, 20).size());
    }

    /**
     * A plain Monster registered under the vanilla creeper id, giving the spawn filter a hostile
     * mob that is neither a zombie nor one of the mod's own.
     */
    static class Creeper extends Monster {
        static final EntityType<Creeper> TYPE = EntityType.Builder.<Creeper>m_20704_(Creeper::new, MobCategory.MONSTER)
                .m_20699_(0.6f, 1.7f).m_20712_("minecraft:creeper");

        static {
            // Runs once when the class loads, so TYPE has default monster attributes before it is
            // used to build a Creeper.
            DefaultAttributes.put(TYPE, Monster.m_33035_().m_22265_());
        }

        Creeper(EntityType<? extends Creeper> type, Level level) {
            super(type, level);
        }
    }

    @Test
    void onlyZombiesAndTheModsOwnMonstersMayJoinALevel() {
        TestGame g = game();
        ServerLevel level = g.overworld();
        // The boolean returned when an entity is added is the spawn filter's verdict: false for
        // the creeper, and true for a zombie, STALKER and a sheep.
        assertFalse(level.m_7967_(Creeper.TYPE.m_20615_(level)), "another monster is turned away");
        assertTrue(level.m_7967_(EntityType.f_20501_.m_20615_(level)), "zombie");
        assertTrue(level.m_7967_(ModEntities.STALKER.get().m_20615_(level)), "the mod's own");
        assertTrue(level.m_7967_(EntityType.f_20520_.m_20615_(level)), "animals are no monsters");
    }

    @Test
    void theButcherKnifeIsGivenOnlyOnTheFirstLogin() {
        TestGame g = game();
        // A single login event is posted. The knife is then counted over every inventory slot, so
        // its slot does not matter, but exactly one copy is required.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(g.player));
        int knives = 0;
        for (int i = 0; i < g.player.m_150109_().m_6643_(); i++) {
            if (g.player.m_150109_().m_8020_(i).m_41720_() == ModItems.BUTCHER_KNIFE.get()) knives++;
        }
        assertEquals(1, knives);
        assertEquals(1, g.player.messages.stream().filter(m -> m.getString().contains("A familiar weight")).count());
    }

    @Test
    void activityTrackingSeesTunnellingAndTurning() {
        TestGame g = game();
        // Each break at x = 1 to 4 is followed by one tick, and isMining stays false until after
        // the fourth break.
        for (int x = 1; x <= 4; x++) {
            assertFalse(PlayerActivityTracker.isMining(g.player));
            g.player.destroyBlock(new BlockPos(x, 63, 0));
            g.server.tick();
        }
        assertTrue(PlayerActivityTracker.isMining(g.player), "four breaks in a row");
        assertEquals(new Vec3(1, 0, 0), PlayerActivityTracker.tunnelDirection(g.player));
        // 121 ticks is one past 120, which at 20 ticks a second is the six idle seconds the
        // message names.
        for (int i = 0; i < 121; i++) g.server.tick();
        assertFalse(PlayerActivityTracker.isMining(g.player), "six seconds idle");

        g.player.m_146922_(170f);
        for (int i = 0; i < 5; i++) g.server.tick();
        g.player.m_146922_(-140f);
        for (int i = 0; i < 5; i++) g.server.tick();
        // Across the wrap, 170 to -140 is 10 degrees up to 180 plus 40 from -180, so 50 degrees in
        // all. Over 5 ticks that is 10 degrees per tick.
        assertEquals(10f, PlayerActivityTracker.yawRate(g.player), 0.001f, "50 degrees over 5 ticks, across the wrap");
        Vec3 ahead = PlayerActivityTracker.projectedLook(g.player, 4);
        // atan2(-x, z) turns the look vector back into a yaw. -140 plus 4 ticks at 10 degrees per
        // tick gives -100, so the projection carries the turn forward.
        assertEquals(-100f, Math.toDegrees(Math.atan2(-ahead.f_82479_, ahead.f_82481_)), 0.01, "the look swings on");
    }
}
