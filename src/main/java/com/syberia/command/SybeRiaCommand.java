package com.syberia.command;

import com.syberia.entity.GoredMobEntity;
import com.syberia.network.AnomalyJumpscarePacket;
import com.syberia.network.SybeRiaNetwork;
import com.syberia.registry.ModBlocks;
import com.syberia.registry.ModEntities;
import com.syberia.registry.ModItems;
import com.syberia.registry.ModSounds;
import com.syberia.sanity.SanityCapability;
import com.syberia.world.dim.DimensionTravel;
import com.syberia.world.dim.dream.DreamEventHandler;
import com.syberia.world.dim.hollow.HollowDimensions;
import com.syberia.world.dim.hollow.HollowHouse;
import com.syberia.world.dim.hub.HubDimensions;
import com.syberia.world.dim.hub.HubStructure;
import com.syberia.world.dim.memory.MemoryCastle;
import com.syberia.world.dim.memory.MemoryDimensions;
import com.syberia.world.events.AnimalApproachEvent;
import com.syberia.world.events.DayOfStillnessEvent;
import com.syberia.world.events.DeepHorrorEvents;
import com.syberia.world.events.GoredMobSpawnEvent;
import com.syberia.world.events.HomecomingSignHandler;
import com.syberia.world.events.Judgement;
import com.syberia.world.events.ParalysisFreezeEvent;
import com.syberia.world.events.Repentance;
import com.syberia.world.events.WanderingSignHandler;
import com.syberia.world.events.night.NightManager;
import com.syberia.world.events.night.NightType;
import com.syberia.world.events.night.NightTypes;
import com.syberia.world.structure.DestroyedHomeGenerator;
import com.syberia.world.structure.GraveGenerator;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

/**
 * {@code /syberia} — operator tools for testing things as fast as they can be authored.
 *
 * <p>Registered keys are the source of truth: suggestions, execution and error messages all read
 * from the same maps, so nothing here drifts when an event, mob or key is added — register it once
 * and it is tab-completable.
 *
 * <h2>Usage</h2>
 * <pre>
 *   <b>Events</b> — the deep-horror pipeline, one call per event type
 *   /syberia event deep_event        one random draw from the pool
 *   /syberia event gored_mob         force a gored-mob spawn now
 *   /syberia event animal_approach   force an animal to approach the player
 *   /syberia event paralysis         force a paralysis spell now
 *   /syberia event distant_wail / footsteps / door_slam / whispered_name / heartbeat
 *   /syberia event place_sign        place a wandering sign nearby
 *   /syberia event make_grave        dig one grave nearby
 *
 *   <b>Spawn</b> — summon an entity near the player
 *   /syberia spawn stalker | regret | him | wailer | the_unknown | the_anomaly
 *   /syberia spawn gored_sheep | gored_cow | gored_pig | gored_random
 *
 *   <b>Travel</b> — send a player to a dimension
 *   /syberia travel hollow | dream | memory | flower_rooms | hub
 *   /syberia home [player]           return to the Overworld respawn
 *
 *   <b>Sanity</b>
 *   /syberia sanity drain &lt;amount&gt; [player]
 *   /syberia sanity restore &lt;amount&gt; [player]
 *
 *   <b>Judgement</b> — the ending machine, without walking through it
 *   /syberia event judgement         show the player's judgement and graves left to tend
 *   /syberia spawn the_anomaly       summon the Anomaly
 *   /syberia event place_sign        place a wandering sign by hand
 *   /syberia event make_grave        dig a grave before bedtime
 *   /syberia event homecoming        build and run the homecoming yourself
 *   /syberia event absolve           forgive every wrong and clear the debt
 *   /syberia event ending_forgiven   resolve the ending peacefully
 *   /syberia event ending_purge      resolve the ending the deadly way
 *   /syberia night end               dismiss the active night
 *
 *   <b>Nights</b>
 *   /syberia night random            start a random night (ends the current one)
 *   /syberia night &lt;id&gt;             … or any night by id
 *   /syberia night end               end the active night
 *
 *   <b>Keys</b>
 *   /syberia keys [player]           grants every obtainable dimension key
 *
 *   <b>Time / locate</b>
 *   /syberia time &lt;day|night&gt;
 *   /syberia locate house | hub | castle   # prints the coordinates
 * </pre>
 */
@Mod.EventBusSubscriber(modid = "syberia", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SybeRiaCommand {

    private static final int PERMISSION = 2;

    private static final Map<String, BiConsumer<ServerLevel, ServerPlayer>> EVENTS = new LinkedHashMap<>();
    private static final Map<String, BiConsumer<ServerLevel, ServerPlayer>> SPAWNS = new LinkedHashMap<>();
    private static final Map<String, DimensionTravel.Destination> DESTINATIONS = new LinkedHashMap<>();

    static {
        // Minor / short-delay events.
        EVENTS.put("distant_wail", SybeRiaCommand::distantWail);
        EVENTS.put("footsteps", SybeRiaCommand::footsteps);
        EVENTS.put("door_slam", SybeRiaCommand::doorSlam);
        EVENTS.put("whispered_name", (l, p) -> l.m_6263_(null, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                ModSounds.WHISPER.get(), SoundSource.AMBIENT, 0.6F, 1.0F));
        EVENTS.put("heartbeat", (l, p) -> l.m_6263_(null, p.m_20185_(), p.m_20186_() + 1, p.m_20189_(),
                ModSounds.HEARTBEAT.get(), SoundSource.AMBIENT, 0.7F, 1.0F));

        // The deep-horror pipeline, broken out so each type is fireable on its own.
        EVENTS.put("gored_mob", (l, p) -> GoredMobSpawnEvent.forceTrigger(p));
        EVENTS.put("animal_approach", (l, p) -> AnimalApproachEvent.forceTrigger(p));
        EVENTS.put("paralysis", (l, p) -> ParalysisFreezeEvent.forceTrigger(p));

        // One random draw from the whole pool.
        EVENTS.put("deep_event", DeepHorrorEvents::fireRandom);

        // The ending — so the day can be rehearsed without waiting for it.
        EVENTS.put("day_of_stillness", (l, p) -> DayOfStillnessEvent.forceTrigger(p));
        EVENTS.put("rearm_stillness", (l, p) -> DayOfStillnessEvent.rearm(p));
        EVENTS.put("judgement", (l, p) -> p.m_213846_(Component.m_237113_("\u00a77" + Judgement.describe(p)
                + ", graves left to tend " + Repentance.sitesLeft(p) + "\u00a7r")));
        // Forces forgiveness by paying off all standing debt as grace and clearing the graves left to tend.
        EVENTS.put("absolve", (l, p) -> {
            // Grace equal to the current debt is added, so the debt should end at zero if debt and
            // grace offset one to one. The graves are then cleared so nothing is left to tend.
            Judgement.addGrace(p, Judgement.debt(p), "absolved by command");
            Repentance.clear(p);
        });
        EVENTS.put("ending_forgiven", (l, p) -> DayOfStillnessEvent.forgive(p));
        EVENTS.put("ending_purge", (l, p) -> {
            // This is a warning only. This class itself deletes nothing. The packet flag and the
            // completion mark drive whatever follows.
            p.m_213846_(Component.m_237113_("\u00a74This world is about to be deleted for real.\u00a7r"));
            // Mark it done before the jumpscare is sent.
            DayOfStillnessEvent.markCompleted(p);
            SybeRiaNetwork.CHANNEL.send(
                    PacketDistributor.PLAYER.with(() -> p),
                    new AnomalyJumpscarePacket(true));
        });

        // Grave / gravestone mechanic.
        EVENTS.put("place_sign", SybeRiaCommand::placeSign);
        EVENTS.put("make_grave", SybeRiaCommand::makeGrave);
        EVENTS.put("homecoming", SybeRiaCommand::homecoming);
        EVENTS.put("generate_home", SybeRiaCommand::generateHome);
        EVENTS.put("find_home", SybeRiaCommand::findHome);

        // The dream — testable on its own.
        EVENTS.put("dream_owed", (l, p) -> {
            // A false return is treated as the Dream level being absent, and it is reported to the
            // player rather than the command source.
            if (!DreamEventHandler.sendToDream(p, p.m_20183_(), true, true)) {
                p.m_213846_(Component.m_237113_("\u00a7cThe Dream is not loaded.\u00a7r"));
            }
        });
        EVENTS.put("reset_dream", (l, p) -> {
            DreamEventHandler.resetBedDream(p.m_20194_());
            DreamEventHandler.clearDreamCooldown(p);
            p.m_213846_(Component.m_237113_("\u00a77This world can have its bed dream again.\u00a7r"));
        });

        SPAWNS.put("stalker", (l, p) -> spawn(l, ModEntities.STALKER.get().m_20615_(l), p));
        SPAWNS.put("regret", (l, p) -> spawn(l, ModEntities.PNG_CHASER.get().m_20615_(l), p));
        SPAWNS.put("him", (l, p) -> spawn(l, ModEntities.CORRUPTED_PLAYER.get().m_20615_(l), p));
        SPAWNS.put("wailer", (l, p) -> spawn(l, ModEntities.WAILER.get().m_20615_(l), p));
        SPAWNS.put("the_unknown", (l, p) -> spawn(l, ModEntities.THE_UNKNOWN.get().m_20615_(l), p));
        SPAWNS.put("the_anomaly", (l, p) -> spawn(l, ModEntities.THE_ANOMALY.get().m_20615_(l), p));
        SPAWNS.put("gored_sheep", (l, p) -> spawnGored(l, p, GoredMobEntity.TYPE_SHEEP));
        // Type ids are not in name order here: cow is 2 and pig is 1.
        SPAWNS.put("gored_cow", (l, p) -> spawnGored(l, p, GoredMobEntity.TYPE_COW));
        SPAWNS.put("gored_pig", (l, p) -> spawnGored(l, p, GoredMobEntity.TYPE_PIG));
        // The bound of 3 covers the three fixed types used above: 0 sheep, 1 pig, 2 cow.
        SPAWNS.put("gored_random", (l, p) -> spawnGored(l, p, l.f_46441_.m_188503_(3)));

        DESTINATIONS.put("hollow", DimensionTravel.Destination.HOLLOW);
        DESTINATIONS.put("dream", DimensionTravel.Destination.DREAM);
        DESTINATIONS.put("memory", DimensionTravel.Destination.MEMORY);
        DESTINATIONS.put("flower_rooms", DimensionTravel.Destination.FLOWER_ROOMS);
        DESTINATIONS.put("hub", DimensionTravel.Destination.HUB);
    }

    private SybeRiaCommand() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_("syberia")
                .requires(source -> source.m_6761_(PERMISSION));

        root.then(keyed("event", EVENTS.keySet(), SybeRiaCommand::runEvent));
        root.then(keyed("spawn", SPAWNS.keySet(), SybeRiaCommand::runSpawn));
        root.then(keyed("travel", DESTINATIONS.keySet(), SybeRiaCommand::runTravel));
        root.then(keyed("night", nightOptions(), SybeRiaCommand::runNight));

        root.then(Commands.m_82127_("home").executes(ctx -> withPlayer(ctx, (src, p) -> {
            DimensionTravel.returnHome(p);
            return reply(src, "Sent home");
        })).then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(ctx -> withPlayer(ctx, (src, p) -> {
            DimensionTravel.returnHome(p);
            return reply(src, "Sent home");
        }))));

        root.then(Commands.m_82127_("sanity")
                .then(Commands.m_82127_("drain").then(sanityAmount(false)))
                .then(Commands.m_82127_("restore").then(sanityAmount(true))));
        root.then(Commands.m_82127_("keys").executes(ctx -> withPlayer(ctx, SybeRiaCommand::giveKeys))
                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(ctx -> withPlayer(ctx, SybeRiaCommand::giveKeys))));
        root.then(Commands.m_82127_("time")
                .then(Commands.m_82127_("day").executes(ctx -> setTime(ctx, 1000)))
                .then(Commands.m_82127_("night").executes(ctx -> setTime(ctx, 13000))));

        root.then(Commands.m_82127_("locate")
                .then(Commands.m_82127_("house").executes(SybeRiaCommand::locateHouse))
                .then(Commands.m_82127_("hub").executes(SybeRiaCommand::locateHub))
                .then(Commands.m_82127_("castle").executes(SybeRiaCommand::locateCastle)));

        dispatcher.register(root);
    }

    // --- Builders ---------------------------------------------------------

    /** A command that takes one of a known set of names, with an optional target player. */
    private static LiteralArgumentBuilder<CommandSourceStack> keyed(
            String name, Iterable<String> options, Command<CommandSourceStack> action) {
        // The word() argument accepts only unquoted single tokens, so every key in the maps must
        // avoid spaces and other non-word characters.
        return Commands.m_82127_(name).then(Commands.m_82129_("name", StringArgumentType.word())
                .suggests((ctx, builder) -> SharedSuggestionProvider.m_82970_(options, builder))
                .executes(action)
                .then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(action)));
    }

    private static RequiredArgumentBuilder<CommandSourceStack, Float> sanityAmount(boolean restore) {
        Command<CommandSourceStack> apply = ctx -> withPlayer(ctx, (src, p) -> {
            float amount = FloatArgumentType.getFloat(ctx, "amount");
            // Players without the capability are skipped silently, yet the reply still claims the
            // change was made.
            p.getCapability(SanityCapability.SANITY).ifPresent(sanity -> {
                if (restore) sanity.restore(amount); else sanity.drain(amount);
            });
            return reply(src, (restore ? "Restored " : "Drained ") + amount + " sanity");
        });
        // Amounts below zero are rejected by the argument parser. Direction comes only from drain
        // or restore, never from the sign of the amount.
        return Commands.m_82129_("amount", FloatArgumentType.floatArg(0.0F))
                .executes(apply)
                .then(Commands.m_82129_("player", EntityArgument.m_91466_()).executes(apply));
    }

    // --- Actions ----------------------------------------------------------

    private static int runEvent(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String name = StringArgumentType.getString(ctx, "name");
        BiConsumer<ServerLevel, ServerPlayer> action = EVENTS.get(name);
        // Unknown names are rejected before any player lookup, so a bad name reports an error even
        // when no target can be resolved.
        if (action == null) return unknown(ctx, "event", name, EVENTS.keySet());
        return withPlayer(ctx, (src, p) -> {
            action.accept(p.m_284548_(), p);
            return reply(src, "Fired event: " + name);
        });
    }

    private static int runSpawn(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String name = StringArgumentType.getString(ctx, "name");
        BiConsumer<ServerLevel, ServerPlayer> action = SPAWNS.get(name);
        if (action == null) return unknown(ctx, "entity", name, SPAWNS.keySet());
        return withPlayer(ctx, (src, p) -> {
            action.accept(p.m_284548_(), p);
            return reply(src, "Spawned: " + name);
        });
    }

    private static int runTravel(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String name = StringArgumentType.getString(ctx, "name");
        DimensionTravel.Destination dest = DESTINATIONS.get(name);
        if (dest == null) return unknown(ctx, "destination", name, DESTINATIONS.keySet());
        return withPlayer(ctx, (src, p) -> {
            // A false return means the destination level is absent. 0 is returned so the command
            // counts as failed.
            if (!DimensionTravel.travel(p, dest)) {
                src.m_81352_(Component.m_237113_("\u00a7c" + dest.title()
                        + " is not loaded \u2014 is its dimension JSON in the jar?\u00a7r"));
                return 0;
            }
            return reply(src, dest.title());
        });
    }

    private static List<String> nightOptions() {
        List<String> options = new ArrayList<>();
        options.add("random");
        options.add("end");
        // Night ids are read once, when commands register. Night types added later are not
        // suggested until the next registration, though runNight still resolves them by id.
        options.addAll(NightTypes.ids());
        return options;
    }

    private static int runNight(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String id = StringArgumentType.getString(ctx, "name");

        if ("end".equals(id)) {
            return withPlayer(ctx, (src, p) -> {
                NightManager.endNight(p);
                return reply(src, "Ended the active night");
            });
        }
        if ("random".equals(id)) {
            return withPlayer(ctx, (src, p) -> {
                // The active night is ended first so that beginNight starts a fresh one instead of
                // stacking on or being refused by a running night.
                NightManager.endNight(p);
                NightManager.beginNight(p);
                return reply(src, "Night started: " + NightManager.activeNight(p));
            });
        }

        NightType type = NightTypes.byId(id);
        // The error lists the same options as tab completion, including "random" and "end".
        if (type == null) return unknown(ctx, "night", id, nightOptions());

        return withPlayer(ctx, (src, p) -> {
            // The same holds for a specific night: any current night is cleared before the chosen
            // type starts.
            NightManager.endNight(p);
            NightManager.startSpecific(p, type);
            return reply(src, "Night started: " + id);
        });
    }

    /** Grants every obtainable dimension key. */
    private static int giveKeys(CommandSourceStack source, ServerPlayer player) {
        player.m_150109_().m_36054_(new ItemStack(ModItems.HOLLOW_KEY.get()));
        player.m_150109_().m_36054_(new ItemStack(ModItems.MEMORY_KEY.get()));
        player.m_150109_().m_36054_(new ItemStack(ModItems.FLOWER_KEY.get()));
        player.m_150109_().m_36054_(new ItemStack(ModItems.HUB_KEY.get()));
        return reply(source, "Gave every obtainable dimension key");
    }

    private static int setTime(CommandContext<CommandSourceStack> ctx, long time) {
        // Only the level of the command source is set, not every dimension. 1000 is early morning
        // and 13000 is nightfall in vanilla day ticks.
        ctx.getSource().m_81372_().m_8615_(time);
        return reply(ctx.getSource(), "Set time to " + time);
    }

    // --- Locate -----------------------------------------------------------

    /** Builds the house and names where it stands, so it can be walked to. */
    private static int locateHouse(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        ServerLevel hollow = source.m_81377_().m_129880_(HollowDimensions.HOLLOW_KEY);
        if (hollow == null) {
            source.m_81352_(Component.m_237113_("\u00a7cThe Hollow is not loaded.\u00a7r"));
            return 0;
        }
        // ensureBuilt is called for its build side effect as well as the position, so locating
        // also places the house when it is missing.
        BlockPos origin = HollowHouse.ensureBuilt(hollow);
        return reply(source, String.format(
                "Hollow house at %d %d %d \u2014 /execute in syberia:hollow run tp @s %d %d %d",
                origin.m_123341_(), origin.m_123342_(), origin.m_123343_(),
                origin.m_123341_(), origin.m_123342_(), origin.m_123343_()));
    }

    /** Builds the Hub and reports where it stands. */
    private static int locateHub(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        ServerLevel hub = source.m_81377_().m_129880_(HubDimensions.HUB_KEY);
        if (hub == null) {
            source.m_81352_(Component.m_237113_("\u00a7cThe Hub is not loaded.\u00a7r"));
            return 0;
        }
        HubStructure.ensureBuilt(hub);
        // The coordinates printed here are fixed text and are not read from what ensureBuilt
        // placed.
        return reply(source, "Hub ready at 0, 64, 0");
    }

    /** Builds and names the castle. */
    private static int locateCastle(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack source = ctx.getSource();
        ServerLevel memory = source.m_81377_().m_129880_(MemoryDimensions.MEMORY_KEY);
        if (memory == null) {
            source.m_81352_(Component.m_237113_("\u00a7cThe Memory is not loaded.\u00a7r"));
            return 0;
        }
        BlockPos origin = MemoryCastle.ensureBuilt(memory);
        return reply(source, String.format(
                "The castle stands at %d %d %d \u2014 /execute in syberia:memory run tp @s %d %d %d",
                origin.m_123341_(), origin.m_123342_(), origin.m_123343_(),
                origin.m_123341_(), origin.m_123342_() + 1, origin.m_123343_()));
    }

    // --- Minor events -----------------------------------------------------

    private static void distantWail(ServerLevel level, ServerPlayer player) {
        // Yaw is in degrees. Taking a quarter turn off points the wail directly behind the player,
        // 15 blocks away and 2 up. For yaw 0, the angle is -pi/2, giving x offset about 0 and z
        // offset -15.
        double angle = player.m_146908_() * Math.PI / 180.0 - Math.PI / 2;
        level.m_6263_(null, player.m_20185_() + Math.cos(angle) * 15.0, player.m_20186_() + 2.0,
                player.m_20189_() + Math.sin(angle) * 15.0, ModSounds.WHISPER.get(),
                SoundSource.AMBIENT, 1.5F, 0.5F);
    }

    private static void footsteps(ServerLevel level, ServerPlayer player) {
        // The facing direction is a quarter turn from the yaw; another quarter turn places the
        // steps 6 blocks to the player's side rather than in front.
        double angle = player.m_146908_() * Math.PI / 180.0 + Math.PI;
        double x = player.m_20185_() + Math.cos(angle) * 6.0;
        double z = player.m_20189_() + Math.sin(angle) * 6.0;
        level.m_6263_(null, x, player.m_20186_(), z, SoundEvents.f_12450_,
                SoundSource.AMBIENT, 0.8F, 0.7F);
    }

    private static void doorSlam(ServerLevel level, ServerPlayer player) {
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12626_, SoundSource.AMBIENT, 1.2F, 0.6F);
        player.m_213846_(Component.m_237113_("\u00a77\u00a7osomething closed.\u00a7r"));
    }

    // --- Grave mechanic ---------------------------------------------------

    private static void placeSign(ServerLevel level, ServerPlayer player) {
        if (!WanderingSignHandler.placeSignNear(level, player)) {
            player.m_213846_(Component.m_237113_("\u00a7cNo suitable spot for a sign nearby.\u00a7r"));
        }
    }

    private static void makeGrave(ServerLevel level, ServerPlayer player) {
        // The search starts 12 blocks diagonally (+x, +z) from the player, not at the player's
        // feet. null means no spot was found.
        BlockPos grave = GraveGenerator.generate(level, player.m_20183_().m_7918_(12, 0, 12),
                level.f_46441_, player);
        player.m_213846_(Component.m_237113_(grave == null
                ? "\u00a7cCould not find anywhere to dig.\u00a7r"
                : "\u00a77Grave dug at " + grave.m_123341_() + ", " + grave.m_123342_()
                        + ", " + grave.m_123343_() + "\u00a7r"));
    }

    /** Runs the homecoming at the player's respawn point. */
    private static void homecoming(ServerLevel level, ServerPlayer player) {
        // m_8961_ is null when no respawn point is set. The homecoming is tied to that point, not
        // to where the player is standing.
        BlockPos bed = player.m_8961_();
        if (bed == null) {
            player.m_213846_(Component.m_237113_("\u00a7cNo respawn point set \u2014 sleep in a bed first.\u00a7r"));
            return;
        }
        if (!HomecomingSignHandler.visitHome(level, player, bed)) {
            player.m_213846_(Component.m_237113_("\u00a7cCould not place the sign or dig the grave.\u00a7r"));
        }
    }

    private static void generateHome(ServerLevel level, ServerPlayer player) {
        // Generate a destroyed home at a random location near the player
        double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
        // The distance ranges from 16 to 32 inclusive, since m_188503_(17) yields 0 to 16.
        int dist = 16 + level.f_46441_.m_188503_(17);
        // The (int) cast truncates toward zero, so negative coordinates round up. The home can
        // land one block off the exact point on the circle.
        int x = (int) (player.m_20185_() + Math.cos(angle) * dist);
        int z = (int) (player.m_20189_() + Math.sin(angle) * dist);
        // The home is based at the WORLD_SURFACE height of that column, which can be the top of a
        // tree or structure.
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        DestroyedHomeGenerator.generateHome(level, new BlockPos(x, y, z));
        player.m_213846_(Component.m_237113_("\u00a77Generated destroyed home at " + x + ", " + y + ", " + z + "\u00a7r"));
    }

    private static void findHome(ServerLevel level, ServerPlayer player) {
        // Search for nearest destroyed home marker within 200 blocks
        BlockPos home = findNearestHome(level, player.m_20183_(), 200);
        if (home == null) {
            player.m_213846_(Component.m_237113_("\u00a7cNo destroyed home found within 200 blocks.\u00a7r"));
            return;
        }
        player.m_6021_(home.m_123341_() + 0.5, home.m_123342_() + 1, home.m_123343_() + 0.5);
    }

    /** Scans growing squares around the centre for weeping planks near the surface; nearest hit of the first square that has one. */
    private static BlockPos findNearestHome(ServerLevel level, BlockPos centre, int radius) {
        // Rings grow by 8 up to the radius, so 200 gives 25 passes. Each pass rescans the whole
        // square from the centre, and the first square with any hit wins. A closer match found
        // only in a later, finer pass cannot exist, because every pass uses the same 4-block grid.
        for (int r = 8; r <= radius; r += 8) {
            BlockPos nearest = null;
            double nearestDist = Double.MAX_VALUE;
            // Only every fourth column is sampled, so a home narrower than 4 blocks can fall
            // between samples and be missed.
            for (int dx = -r; dx <= r; dx += 4) {
                for (int dz = -r; dz <= r; dz += 4) {
                    int x = centre.m_123341_() + dx;
                    int z = centre.m_123343_() + dz;
                    int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
                    // Surface height can sit on a roof or canopy, so the scan checks 2 below to 4
                    // above it. A block buried deeper than that is never seen.
                    for (int dy = -2; dy <= 4; dy++) {
                        BlockPos pos = new BlockPos(x, y + dy, z);
                        if (level.m_8055_(pos).m_60713_(ModBlocks.WEEPING_PLANKS.get())) {
                            // Distance is measured horizontally from the grid offset only. Two
                            // hits in one column tie, and the lower one is kept, since only a
                            // strictly smaller distance replaces the current best.
                            double dist = Math.sqrt((double) dx * dx + (double) dz * dz);
                            if (dist < nearestDist) {
                                nearestDist = dist;
                                nearest = pos;
                            }
                        }
                    }
                }
            }
            if (nearest != null) return nearest;
        }
        return null;
    }

    // --- Helpers ----------------------------------------------------------

    private static void spawn(ServerLevel level, Mob mob, ServerPlayer player) {
        if (mob == null) return;
        // The mob is placed 3 blocks along both x and z, facing the player's yaw, with pitch 0.
        mob.m_7678_(player.m_20185_() + 3.0, player.m_20186_(), player.m_20189_() + 3.0,
                player.m_146908_(), 0.0F);
        // Spawn finalisation runs before the mob joins the level, using the local difficulty at
        // its new position, so spawn-time setup sees the final position.
        mob.m_6518_(level, level.m_6436_(mob.m_20183_()), MobSpawnType.COMMAND, null, null);
        level.m_7967_(mob);
    }

    private static void spawnGored(ServerLevel level, ServerPlayer player, int goredType) {
        GoredMobEntity gored = ModEntities.GORED_MOB.get().m_20615_(level);
        // A null from the entity factory aborts quietly, so no message is sent and the caller
        // still replies that the spawn happened.
        if (gored == null) return;
        gored.setGoredType(goredType);
        spawn(level, gored, player);
    }

    /** Runs {@code action} on the given player argument, or the issuing player when none is given. */
    private static int withPlayer(CommandContext<CommandSourceStack> ctx, PlayerAction action)
            throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        ServerPlayer player;
        try {
            // EntityArgument throws IllegalArgumentException when the "player" argument is absent
            // from this branch, which is how the no-target form is told apart. Falling back to the
            // source's player throws CommandSyntaxException when the command comes from a console
            // or command block, so every keyed command needs a player source unless a target is
            // named.
            player = EntityArgument.m_91474_(ctx, "player");
        } catch (IllegalArgumentException noTarget) {
            player = source.m_81375_();
        }
        return action.run(source, player);
    }

    private static int unknown(CommandContext<CommandSourceStack> ctx, String kind, String given,
                               Iterable<String> valid) {
        ctx.getSource().m_81352_(Component.m_237113_("\u00a7cUnknown " + kind + ": " + given
                + ". Valid: " + String.join(", ", valid) + "\u00a7r"));
        // Returning 0 marks the command as failed for anything that counts successes.
        return 0;
    }

    private static int reply(CommandSourceStack source, String message) {
        // Passing true broadcasts the feedback to other operators as well as the sender. 1 is
        // returned to mark success.
        source.m_288197_(() -> Component.m_237113_("\u00a77" + message + "\u00a7r"), true);
        return 1;
    }

    @FunctionalInterface
    private interface PlayerAction {
        int run(CommandSourceStack source, ServerPlayer player) throws CommandSyntaxException;
    }
}
