/*
 * Runs /syberia lines on the test server as a chosen command source. Each run checks the result
 * code, the last feedback line with colour codes removed, and the effects on players and the
 * world. The tests cover rejected names and arguments, permission level, named targets, console
 * use and one command from each family.
 */
package com.syberia.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syberia.TestGame;
import com.syberia.registry.ModEntities;
import com.syberia.registry.ModItems;
import com.syberia.sanity.SanityCapability;
import com.syberia.world.dim.hollow.HollowDimensions;
import com.syberia.world.events.night.NightTypes;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** /syberia: parsing, permission, errors, the target player, and one run of each family. */
class SybeRiaCommandTest {
    /**
     * JUnit builds a new instance for each test method, so each test starts on its own game with
     * sanity at 100.
     */
    private final TestGame game = new TestGame();

    /** Runs a line as the given source; returns the result and the last line sent back (colour codes stripped). */
    private String run(CommandSourceStack source, String line, int expected) {
        // The line itself is the failure message, so a wrong result code names the command that
        // caused it.
        assertEquals(expected, game.server.runCommand(source, line), line);
        Component last = source.feedback.get(source.feedback.size() - 1);
        return last.getString().replaceAll("\u00a7.", "");
    }

    private String run(String line, int expected) {
        return run(game.player.m_20203_(), line, expected);
    }

    private static float sanity(ServerPlayer p) {
        // NaN remains when the capability is absent, and the one-element array lets the lambda
        // write the result.
        float[] v = {Float.NaN};
        p.getCapability(SanityCapability.SANITY).ifPresent(s -> v[0] = s.getSanity());
        return v[0];
    }

    private static long count(ServerPlayer p, Item item) {
        // Counts the inventory stacks that hold item, not the number of items in them.
        return p.m_150109_().f_35974_.stream().filter(s -> s.m_41720_() == item).count();
    }

    @Test
    void unknownNamesAnswerWithTheValidOnes() {
        // The valid names are listed in this fixed order, ending with gored_random.
        assertEquals("Unknown entity: bat. Valid: stalker, regret, him, wailer, the_unknown, the_anomaly, "
                + "gored_sheep, gored_cow, gored_pig, gored_random", run("syberia spawn bat", 0));
        assertEquals("Unknown destination: nether. Valid: hollow, dream, memory, flower_rooms, hub",
                run("syberia travel nether", 0));
        // The valid list is random and end, followed by NightTypes.ids() joined with ", ".
        assertEquals("Unknown night: x. Valid: random, end, " + String.join(", ", NightTypes.ids()),
                run("syberia night x", 0));
        String event = run("syberia event nope", 0);
        assertTrue(event.startsWith("Unknown event: nope. Valid: distant_wail, footsteps, "), event);
        assertTrue(event.endsWith(", dream_owed, reset_dream"), event);
    }

    @Test
    void parserRefusesNegativeAmountsAndStrayInput() {
        // Rejected arguments return 0 and leave sanity at its starting 100.
        assertTrue(run("syberia sanity drain -5", 0).startsWith("Float must not be less than 0.0, found -5.0"));
        assertTrue(run("syberia sanity restore abc", 0).startsWith("Expected float"));
        assertTrue(run("syberia time noon", 0).startsWith("Incorrect argument"));
        assertEquals(100F, sanity(game.player));

        assertEquals("Drained 30.0 sanity", run("syberia sanity drain 30", 1));
        assertEquals("Restored 10.0 sanity", run("syberia sanity restore 10", 1));
        // 100 - 30 + 10 leaves 80.
        assertEquals(80F, sanity(game.player));
    }

    @Test
    void onlyPermissionTwoMayRunIt() {
        ServerPlayer guest = game.server.joinPlayer("Guest");
        // The last constructor argument is 0 here and 2 below, and only 2 may run the command.
        CommandSourceStack low = new CommandSourceStack(guest, guest.m_20182_(), guest.m_9236_(), "Guest", 0);
        // At level 0 the root is refused as unknown, and no key is given.
        assertTrue(run(low, "syberia keys", 0).startsWith("Unknown command"));
        assertEquals(0, count(guest, ModItems.HOLLOW_KEY.get()));

        CommandSourceStack two = new CommandSourceStack(guest, guest.m_20182_(), guest.m_9236_(), "Guest", 2);
        // At level 2 the command runs, and the guest gets one Hollow key.
        assertEquals("Gave every obtainable dimension key", run(two, "syberia keys", 1));
        assertEquals(1, count(guest, ModItems.HOLLOW_KEY.get()));
    }

    @Test
    void aNamedPlayerIsTheTargetInsteadOfTheSender() {
        ServerPlayer alex = game.server.joinPlayer("Alex");
        assertEquals("Gave every obtainable dimension key", run("syberia keys Alex", 1));
        assertEquals(1, count(alex, ModItems.MEMORY_KEY.get()));
        assertEquals(0, count(game.player, ModItems.MEMORY_KEY.get()));

        // Only Alex is drained, 100 - 25 = 75, while the sender stays at 100.
        run("syberia sanity drain 25 Alex", 1);
        assertEquals(75F, sanity(alex));
        assertEquals(100F, sanity(game.player));

        assertEquals("The Hollow", run("syberia travel hollow Alex", 1));
        assertEquals(HollowDimensions.HOLLOW_KEY, alex.m_9236_().m_46472_());
        assertEquals(Level.f_46428_, game.player.m_9236_().m_46472_());

        // An unknown player name fails with result 0.
        assertEquals("No player was found", run("syberia keys Nobody", 0));
        // The console has no player of its own: only a named target will do.
        assertEquals("A player is required to run this command here", run(game.server.m_129893_(), "syberia home", 0));
        assertEquals("Sent home", run(game.server.m_129893_(), "syberia home Alex", 1));
        assertEquals(Level.f_46428_, alex.m_9236_().m_46472_());
    }

    @Test
    void eachFamilyDoesWhatItSays() {
        ServerPlayer p = game.player;
        assertEquals("Spawned: stalker", run("syberia spawn stalker", 1));
        Entity stalker = game.overworld().entities.stream()
                .filter(e -> e.m_6095_() == ModEntities.STALKER.get()).findFirst().orElseThrow();
        // The stalker is placed 3 blocks from the player on both x and z.
        assertEquals(p.m_20185_() + 3.0, stalker.m_20185_());
        assertEquals(p.m_20189_() + 3.0, stalker.m_20189_());

        assertEquals("Fired event: door_slam", run("syberia event door_slam", 1));
        // door_slam also sends the player this message, which is checked with colour codes
        // removed.
        assertEquals("something closed.", p.messages.get(p.messages.size() - 1).getString().replaceAll("\u00a7.", ""));

        assertEquals("Night started: vigil", run("syberia night vigil", 1));
        assertEquals("Ended the active night", run("syberia night end", 1));

        // "night" sets the Overworld's day time to 13000.
        assertEquals("Set time to 13000", run("syberia time night", 1));
        assertEquals(13000L, game.overworld().m_46468_());
        assertEquals("Hub ready at 0, 64, 0", run("syberia locate hub", 1));
    }
}
