/*
 * Spawns each of the mod's mobs beside the test player in the overworld, aims the player's gaze,
 * advances time with tick and reads the outcomes through sanity, recorded sounds, animations,
 * persistent data, chat messages and client state. spawn places a new entity at an offset from the
 * player. look sets yaw and pitch toward an entity's mid-height. played scans the overworld's
 * recorded sounds. Most tests drive a mob through a watched phase and an unwatched one, because
 * several mobs act on whether the player looks at them. watchHim wraps that in a loop that keeps
 * the day going and returns the sanity each sighting of HIM cost.
 */
package com.syberia.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.syberia.TestGame;
import com.syberia.client.screen.JumpscareScreen;
import com.syberia.client.screen.JumpscareState;
import com.syberia.registry.ModEntities;
import com.syberia.registry.ModSounds;
import com.syberia.sanity.SanityCapability;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

/** The mod's mobs, each spawned in the overworld beside the player and ticked. */
class MobsTest {

    static <T extends Entity> T spawn(TestGame game, EntityType<T> type, double dx, double dy, double dz) {
        // Creates the entity in the overworld before positioning it. It only joins the level when
        // added below.
        T mob = type.m_20615_(game.overworld());
        Player p = game.player;
        // Offsets are added to the player's position, so (0, 0, 20) puts the mob 20 blocks along
        // +z at the player's height, with both rotations at zero.
        mob.m_7678_(p.m_20185_() + dx, p.m_20186_() + dy, p.m_20189_() + dz, 0F, 0F);
        game.overworld().m_7967_(mob);
        return mob;
    }

    /** Turns the player's eyes to the middle of the entity. */
    static void look(Player p, Entity e) {
        // Only horizontal offsets feed the yaw.
        double dx = e.m_20185_() - p.m_20185_(), dz = e.m_20189_() - p.m_20189_();
        // The target is half the entity's height above its feet, measured from the player's eye
        // height.
        double dy = e.m_20186_() + e.m_20206_() * 0.5 - p.m_20188_();
        // atan2(dz, dx) is the angle from the +x axis, and subtracting 90 turns it into the game's
        // yaw, where 0 faces +z. A target at dx 0, dz 20 gives 90 - 90 = 0.
        p.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90F);
        // Pitch is the negated elevation angle, since pitch is negative when looking up. A target
        // 3 up and 4 across gives about -36.9 degrees.
        p.m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }

    static float sanity(Player p) {
        float[] v = {Float.NaN};
        p.getCapability(SanityCapability.SANITY).ifPresent(s -> v[0] = s.getSanity());
        return v[0];
    }

    static boolean played(TestGame game, SoundEvent sound) {
        // Sounds are matched by identity against the recorded list, so any earlier play of that
        // sound also counts.
        return game.overworld().sounds.stream().anyMatch(s -> s.sound() == sound);
    }

    static String animation(GeoAnimatable mob, int id) {
        // Reads the controller named main from the animation manager for the given id.
        var controller = mob.getAnimatableInstanceCache().getManagerForId(id).getAnimationControllers().get("main");
        // Only the first stage's name is returned, for comparison with a plain name such as Idle.
        return controller.getCurrentRawAnimation().getAnimationStages().get(0).name();
    }

    @Test
    void everyMobTypeHasItsAttributesAndEveryEggUsedOnTheGroundSpawnsItsMob() {
        TestGame game = new TestGame();
        int types = 0;
        // Walks every registered entity type and counts only those in the syberia namespace.
        for (ResourceLocation id : ForgeRegistries.ENTITY_TYPES.getKeys()) {
            if (!id.m_135827_().equals("syberia")) continue;
            types++;
            assertTrue(DefaultAttributes.m_22301_(ForgeRegistries.ENTITY_TYPES.getValue(id)), id + " has attributes");
        }
        // Exactly seven mod entity types, and each of them must have default attributes.
        assertEquals(7, types);

        ServerLevel level = game.overworld();
        // The clicked block is 4 blocks along x from the player's feet and one below them.
        BlockPos ground = game.player.m_20183_().m_7918_(4, -1, 0);
        int eggs = 0;
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (!(item instanceof SpawnEggItem egg) || !ForgeRegistries.ITEMS.getKey(item).m_135827_().equals("syberia")) continue;
            eggs++;
            // A copy of the entity list taken before the use, so the one newly added entity can be
            // picked out after it.
            List<Entity> before = new ArrayList<>(level.entities);
            // A stack of 2 makes the consumption visible: one egg must remain after use.
            ItemStack stack = new ItemStack(egg, 2);
            game.player.m_21008_(InteractionHand.MAIN_HAND, stack);
            stack.m_41661_(new UseOnContext(game.player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(ground), Direction.UP, ground, false)));
            List<Entity> added = level.entities.stream().filter(e -> !before.contains(e)).toList();
            assertEquals(1, added.size(), item + " spawns one mob");
            // The spawned mob's type must match the type the egg reports with no tag passed.
            assertEquals(egg.m_43228_(null), added.get(0).m_6095_());
            // With the top face clicked, the mob stands on the block above the clicked one.
            assertEquals(ground.m_7494_(), added.get(0).m_20183_(), "on the clicked face");
            assertEquals(1, stack.m_41613_(), "one egg used");
        }
        // The mod's spawn eggs are counted separately from its entity types.
        assertEquals(6, eggs);
    }

    @Test
    void stalkerHoldsStillWhileWatchedAndUnseenClosesInScaresAndWithdraws() {
        TestGame game = new TestGame();
        Player p = game.player;
        // The stalker starts 20 blocks along +z, and look then aims straight at it.
        StalkerEntity stalker = spawn(game, ModEntities.STALKER.get(), 0, 0, 20);
        look(p, stalker);
        game.tick(60);
        assertTrue(stalker.isObserved());
        // A tolerance of 1e-9 means the stalker moved not at all in 60 watched ticks.
        assertEquals(p.m_20189_() + 20, stalker.m_20189_(), 1e-9, "not a step while watched");
        assertEquals("Idle", animation(stalker, stalker.m_19879_()));

        p.m_146922_(180F); // turns its back
        int t = 0;
        while (!played(game, ModSounds.JUMPSCARE_STINGER.get()) && t++ < 600) game.tick(1);
        assertTrue(t < 600, "it reached the player");
        // Sanity must be 60 after the scare, within 0.5.
        assertEquals(60F, sanity(p), 0.5F);
        assertTrue(JumpscareState.framesRemaining > 0, "the jumpscare packet reached the client");
        // After the scare the stalker must be farther than its 20-block starting distance.
        assertTrue(stalker.m_20270_(p) > 20, "withdrew");
        assertTrue(p.f_19864_, "the push is sent to the player");
    }

    static int darkness(Player p) {
        // Returns the remaining duration of the darkness effect, or 0 when the player has none.
        var effect = p.m_21124_(MobEffects.f_216964_);
        return effect == null ? 0 : effect.m_19557_();
    }

    /**
     * Looks at HIM whenever it stands in the world, 22 degrees high: within HIM's 25-degree cone, outside
     * the 20 degrees of the paralysis event, which would end HIM. Returns the sanity each sighting cost.
     * Only the sightings' own costs are counted: it stays day (HIM's random cycles can run past dusk, and
     * a night such as a vigil drains sanity of its own), and on the tick of the player's 10-second sanity
     * check (daylight restores 1) the eyes are down, so no sighting shares that tick.
     */
    static List<Float> watchHim(TestGame game, CorruptedPlayerEntity him, int maxTicks) {
        List<Float> costs = new ArrayList<>();
        Player p = game.player;
        int min = game.overworld().m_141937_();
        // The loop ends at maxTicks or as soon as HIM is removed from the level.
        for (int t = 0; t < maxTicks && !him.m_213877_(); t++) {
            // Any time of day at 12000 or later sets the clock back to 1000, so every tick of the
            // loop runs in daylight.
            if (game.overworld().m_46468_() % 24000 >= 12000) game.overworld().m_8615_(1000);
            // HIM counts as present only at or above the minimum build height. A hidden HIM sits
            // 64 below it, as asserted below.
            if (him.m_20186_() >= min) {
                look(p, him);
                // When the player's counter plus one is a multiple of 200, pitch is 90 for that
                // tick, and otherwise -22. A counter of 199 gives 200 % 200 = 0.
                p.m_146926_((p.f_19797_ + 1) % 200 == 0 ? 90F : -22F);
            }
            // Sanity and darkness are read before the tick, so a rise in darkness marks that
            // tick's sighting and the drop in sanity is its cost.
            float sanity = sanity(p);
            int dark = darkness(p);
            game.tick(1);
            if (darkness(p) > dark) { // a sighting: darkness, longer each time
                // Darkness lasts 70 ticks for the first sighting, 110 for the second and 150 for
                // the third: 70 plus 40 for each earlier sighting.
                assertEquals(70 + 40 * costs.size(), darkness(p));
                costs.add(sanity - sanity(p));
                // Only the first two sightings send HIM below the world. The third is the
                // farewell, so its position is not checked.
                if (costs.size() < 3) assertEquals(min - 64, him.m_20186_(), "hidden below the world");
            }
        }
        return costs;
    }

    @Test
    void himHidesWhenSeenComesBackAndAfterTheThirdSightingLeavesAndCountsTheDriveOff() {
        TestGame game = new TestGame();
        game.run("syberia spawn him");
        // Takes the first CorruptedPlayerEntity found within 8 blocks of the player's bounding
        // box, the one the command has just spawned.
        CorruptedPlayerEntity him = game.overworld().m_45976_(CorruptedPlayerEntity.class,
                game.player.m_20191_().m_82400_(8)).get(0);
        // Up to 40000 ticks are allowed, and the three costs must be 8, 14 and 24 in that order.
        assertEquals(List.of(8F, 14F, 24F), watchHim(game, him, 40000), "each sighting costs more");
        assertTrue(him.m_213877_(), "gone after its farewell");
        // The farewell happened 1.6 blocks from the player, within 0.3.
        assertEquals(1.6, him.m_20270_(game.player), 0.3, "which it took right behind the player");
        // The saved data named syberia_him must record exactly one drive-off.
        assertEquals(1, game.overworld().m_8895_().m_164861_(CorruptedPlayerEntity.Presence::load,
                CorruptedPlayerEntity.Presence::new, "syberia_him").drivenOff);
    }

    @Test
    void regretWaitsUntilSeenThenEitherBoltsAtThePlayerOrRunsOffAndLeaves() {
        TestGame game = new TestGame();
        Player p = game.player;
        // The player faces 180 before the Regret appears, so at first it is not looked at.
        p.m_146922_(180F); // its back to the Regret
        PngChaserEntity regret = spawn(game, ModEntities.PNG_CHASER.get(), 0, 0, 12);
        game.tick(20);
        // After 20 unseen ticks the distance is still 12, within 1e-6.
        assertEquals(12, regret.m_20270_(p), 1e-6, "waits unseen");
        look(p, regret);
        game.tick(1);
        // Both outcomes are accepted. Whichever target the Regret holds after one seen tick
        // decides which branch is checked.
        if (regret.m_5448_() == p) {
            assertTrue(played(game, ModSounds.JUMPSCARE_STINGER.get()));
            game.tick(10);
            assertTrue(regret.m_20270_(p) < 8, "bolts at the player");
        } else {
            // The fleeing branch requires more than 20 blocks of distance after 20 ticks and the
            // Regret removed after 140 more.
            game.tick(20);
            assertTrue(regret.m_20270_(p) > 20, "runs off");
            game.tick(140);
            assertTrue(regret.m_213877_(), "and leaves");
        }
    }

    @Test
    void wailerHuntsThePlayerReappearsBehindThemWhenLeftBehindAndIgnoresTheirBlows() {
        TestGame game = new TestGame();
        Player p = game.player;
        WailerEntity wailer = spawn(game, ModEntities.WAILER.get(), 0, 0, 40);
        int t = 0;
        while (game.overworld().sounds.stream().noneMatch(s -> s.pitch() == 0.4F && s.volume() == 2F) && t++ < 100) game.tick(1);
        assertEquals(p, wailer.m_5448_());
        // The wailer, spawned 40 blocks along +z, must now stand about 13 blocks along -z from the
        // player, within one block.
        assertEquals(p.m_20189_() - 13, wailer.m_20189_(), 1.0, "teleported 13 blocks behind");
        // After the player's blow the wailer's health reads 80.
        p.m_5706_(wailer);
        assertEquals(80F, wailer.m_21223_());
        WailerEntity far = spawn(game, ModEntities.WAILER.get(), 0, 0, 200);
        game.tick(1);
        // A second wailer 200 blocks away is still present after a tick.
        assertFalse(far.m_213877_(), "never despawns by distance");
    }

    @Test
    void goredMobStaresLeavesWhenApproachedAndDespawns() {
        TestGame game = new TestGame();
        Player p = game.player;
        // The gored cow comes from the spawn command, and the search below finds it within 8
        // blocks of the player.
        game.run("syberia spawn gored_cow");
        GoredMobEntity gored = game.overworld().m_45976_(GoredMobEntity.class, p.m_20191_().m_82400_(8)).get(0);
        assertEquals(GoredMobEntity.TYPE_COW, gored.getGoredType());
        game.tick(1);
        double yaw = Math.toRadians(gored.m_146908_());
        // (-sin yaw, 0, cos yaw) is the facing vector in the game's convention, where yaw 0 faces
        // +z. A dot product with the unit vector to the player above 0.99 means within about 8
        // degrees of it.
        assertTrue(new Vec3(-Math.sin(yaw), 0, Math.cos(yaw)).m_82526_(p.m_20182_().m_82546_(gored.m_20182_()).m_82541_()) > 0.99, "faces the player");

        // Moves the player to one block from the gored mob along x.
        p.m_6021_(gored.m_20185_() + 1, gored.m_20186_(), gored.m_20189_());
        game.tick(1);
        // A single tick later the gored mob must be at least 14 blocks away, and 600 further ticks
        // remove it.
        assertTrue(gored.m_20270_(p) >= 14, "went away");
        game.tick(600);
        assertTrue(gored.m_213877_());
    }

    @Test
    void mercifulAnomalyDriftsAwayAndForgives() {
        TestGame game = new TestGame();
        Player p = game.player;
        // The Anomaly starts 9 blocks above the player and 10 along -z.
        TheAnomalyEntity anomaly = spawn(game, ModEntities.THE_ANOMALY.get(), 0, 9, -10);
        anomaly.setMerciful(true);
        game.tick(200);
        // After 200 ticks it hovers 18 blocks away horizontally, within 0.5, and still 9 above the
        // player.
        assertEquals(18, Math.hypot(anomaly.m_20185_() - p.m_20185_(), anomaly.m_20189_() - p.m_20189_()), 0.5, "hovers");
        assertEquals(p.m_20186_() + 9, anomaly.m_20186_(), 0.5);
        look(p, anomaly);
        game.tick(1);
        // The second player joins after the sighting.
        Player near = game.server.joinPlayer("Near"); // the nearest while it departs
        // The second player stands directly below the Anomaly at the first player's height, closer
        // to it than the first player.
        near.m_6021_(anomaly.m_20185_(), p.m_20186_(), anomaly.m_20189_());
        game.tick(100);
        assertTrue(anomaly.m_213877_());
        assertTrue(game.player.getPersistentData().m_128471_("syberia_stillness_done"));
        // The stillness flag goes only to the player who looked, even with another player nearer.
        assertFalse(near.getPersistentData().m_128471_("syberia_stillness_done"), "only the one who saw it");
        assertTrue(game.player.messages.stream().anyMatch(m -> m.getString().contains("it is gone")));
    }

    @Test
    void anomalySeenByTheUnforgivenDivesAndOnContactSendsItsJumpscare() {
        TestGame game = new TestGame();
        Player p = game.player;
        // This Anomaly is not set merciful and starts 18 blocks along -z, 9 up.
        TheAnomalyEntity anomaly = spawn(game, ModEntities.THE_ANOMALY.get(), 0, 9, -18);
        game.tick(30);
        look(p, anomaly);
        game.tick(10);
        // The first look came at tick 30 and ten ticks passed, 40 ticks in all, still within the
        // two seconds.
        assertFalse(anomaly.isFlying(), "looks in the first two seconds are ignored");
        game.tick(5);
        look(p, anomaly);
        game.tick(1);
        // A second look at tick 45, followed by one tick, sets it flying.
        assertTrue(anomaly.isFlying());
        game.tick(30);
        assertTrue(anomaly.m_213877_(), "caught the player");
        assertTrue(game.player.getPersistentData().m_128471_("syberia_stillness_done"));
        // The client's current screen must be a JumpscareScreen.
        assertInstanceOf(JumpscareScreen.class, Minecraft.m_91087_().f_91080_);
    }

    @Test
    void theUnknownStandsWatchingAndLeavesWhenLookedAtOrApproached() {
        TestGame game = new TestGame();
        Player p = game.player;
        // Facing 180 keeps the first Unknown, 30 blocks along +z, behind the player at first.
        p.m_146922_(180F);
        TheUnknownEntity looked = spawn(game, ModEntities.THE_UNKNOWN.get(), 0, 0, 30);
        game.tick(20);
        assertEquals(p.m_20189_() + 30, looked.m_20189_(), 1e-9, "never moves");
        // Its head rotation, reduced modulo 360, must be 180 within 1 degree, which faces -z
        // toward the player.
        assertEquals(180F, Math.abs(looked.f_20885_ % 360F), 1F, "turned to the player");
        look(p, looked);
        // After 39 ticks of looking it is still there, and the 40th tick removes it: 40 ticks are
        // two seconds at 20 ticks a second.
        game.tick(39);
        assertFalse(looked.m_213877_());
        game.tick(1);
        assertTrue(looked.m_213877_(), "looked back at for two seconds");

        p.m_146922_(0F);
        TheUnknownEntity approached = spawn(game, ModEntities.THE_UNKNOWN.get(), 0, 0, -30);
        game.tick(5);
        assertFalse(approached.m_213877_());
        // The second Unknown is 30 blocks along -z, and moving the player 20 blocks toward it
        // leaves 10 between them.
        p.m_6021_(p.m_20185_(), p.m_20186_(), p.m_20189_() - 20);
        game.tick(1);
        assertTrue(approached.m_213877_(), "came too close");

        game.run("syberia spawn the_unknown"); // at arm's length: the player never kept away
        game.tick(20);
        // Only the Unknown just spawned is within 8 blocks, and it is still there after 20 ticks.
        assertEquals(1, game.overworld().m_45976_(TheUnknownEntity.class, p.m_20191_().m_82400_(8)).size());
    }
}
