package com.syberia.world.structure;

import com.syberia.SybeRia;
import com.syberia.item.Lorebook;
import com.syberia.registry.ModBlocks;
import com.syberia.registry.ModItems;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.RotationSegment;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Places a single grave — a chest buried in a coffin under a low mound,
 * with a headstone and an inscribed sign marking the spot.
 */
public class GraveGenerator {

    /**
     * The item a grave may hold as its centrepiece.
     */
    public static final Supplier<Item> GRAVE_ITEM =
            () -> ModItems.KEEPSAKE.get();

    // ---- Geometry ----

    private static final int COFFIN_DEPTH   = 4;

    /**
     * The materials of a grave, applied by {@link #generate(ServerLevel, BlockPos,
     * RandomSource, Palette)}. {@link #overworld()} holds the overworld set;
     * {@link #hollow()} builds the Hollow set.
     */
    public record Palette(BlockState topA, BlockState topB, BlockState fill,
                   BlockState shell, BlockState headstone,
                   BlockState headstoneBase, BlockState sign) {

        /** The grave in the overworld. */
        public static Palette overworld() {
            // The seven arguments fill the fields in order topA, topB, fill, shell, headstone,
            // headstoneBase, sign.
            return new Palette(
                    Blocks.f_50599_.m_49966_(),   // topA
                    Blocks.f_50546_.m_49966_(),   // topB
                    Blocks.f_50493_.m_49966_(),   // fill
                    Blocks.f_50745_.m_49966_(),   // shell
                    Blocks.f_50274_.m_49966_(),   // headstone
                    Blocks.f_50652_.m_49966_(),   // headstoneBase
                    Blocks.f_50095_.m_49966_());  // sign
        }

        /** The same grave in the Hollow, with ash in place of soil. */
        public static Palette hollow() {
            // Ash is reused as both the second surface block and the fill beneath it.
            var ash = ModBlocks.ASH_BLOCK.get().m_49966_();
            return new Palette(
                    Blocks.f_152496_.m_49966_(),   // topA
                    ash,                           // topB
                    ash,                           // fill
                    Blocks.f_152559_.m_49966_(),   // shell
                    Blocks.f_152554_.m_49966_(),   // head
                    Blocks.f_152551_.m_49966_(),   // base
                    Blocks.f_50153_.m_49966_());   // sign
        }
    }

    // ---- Epitaphs ----

    private static final String[][] EPITAPHS = {
        { "here lies",  "what you",        "left behind",  "" },
        { "",           "she waited",      "for you",      "" },
        { "no name",    "no date",         "no one came",  "" },
        { "you knew",   "where this",      "was",          "" },
        { "dug this",   "myself",          "",             "- you" },
        { "",           "it was",          "quick",        "" },
    };


    // ---- Public entry ----

    /** Generates a grave with the overworld palette and a generic signature. */
    public static BlockPos generate(ServerLevel level,
                                    BlockPos near,
                                    RandomSource random) {
        // Passes "You" as the signature when no mourner is given.
        return generate(level, near, random, Palette.overworld(), "You");
    }

    /** Generates an overworld grave signed in {@code mourner}'s writing. */
    public static BlockPos generate(ServerLevel level,
                                    BlockPos near,
                                    RandomSource random,
                                    Player mourner) {
        return generate(level, near, random,
                Palette.overworld(), Lorebook.signatureOf(mourner));
    }

    /**
     * Generates a grave near the given position.
     *
     * @return the surface position of the grave, or {@code null} if no
     *         buildable site was found nearby
     */
    public static BlockPos generate(ServerLevel level,
                                    BlockPos near,
                                    RandomSource random,
                                    Palette palette) {
        return generate(level, near, random, palette, "You");
    }

    /** Generates a grave; any Lorebook placed in it is signed as {@code signature}. */
    public static BlockPos generate(ServerLevel level,
                                    BlockPos near,
                                    RandomSource random,
                                    Palette palette,
                                    String signature) {
        // Returns null before touching any block if no site is found, so a failed call leaves the
        // world unchanged.
        BlockPos site = findSite(level, near);
        if (site == null) {
            SybeRia.LOGGER.warn(
                    "Grave: no buildable site within range of {}", near);
            return null;
        }

        buildMound(level, site, random, palette);
        // The coffin centre is 4 below the site; its 3x3x3 shell spans depths 3 to 5, right under
        // the fill that ends at depth 3.
        BlockPos coffin = site.m_6625_(COFFIN_DEPTH);
        buildCoffin(level, coffin, random, palette, signature);
        placeHeadstone(level, site, random, palette);

        SybeRia.LOGGER.info("Grave generated at {} (coffin at y={})",
                site, coffin.m_123342_());
        return site;
    }

    private static BlockPos findSite(ServerLevel level, BlockPos near) {
        // Searches rings of radius 0, 4, ..., 24; radius 0 gives the same point every time, so all
        // 12 attempts repeat one check.
        for (int r = 0; r <= 24; r += 4) {
            for (int attempt = 0; attempt < 12; attempt++) {
                // nextInt(2r+1) - r yields an offset in -r..r; for r = 4 that is -4..4.
                int dx = r == 0 ? 0 : level.f_46441_.m_188503_(r * 2 + 1) - r;
                int dz = r == 0 ? 0 : level.f_46441_.m_188503_(r * 2 + 1) - r;
                BlockPos surface = level.m_5452_(
                        Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                        near.m_7918_(dx, 0, dz));
                // Rejects sites where the coffin's bottom shell (depth 5) would reach the minimum
                // build height, or where the site is within 2 of the top.
                if (surface.m_123342_() - COFFIN_DEPTH - 1 <= level.m_141937_()
                        || surface.m_123342_() + 2 >= level.m_151558_()) continue;
                // The block under the site must be a full solid block and neither it nor the site
                // may hold fluid.
                BlockState under = level.m_8055_(surface.m_7495_());
                if (!under.m_60804_(level, surface.m_7495_())) continue;
                if (!level.m_6425_(surface).m_76178_()) continue;
                if (!level.m_6425_(surface.m_7495_()).m_76178_()) continue;
                return surface;
            }
        }
        return null;
    }

    private static void buildMound(ServerLevel level, BlockPos site,
                                   RandomSource random, Palette palette) {
        // Clears a 3x3 at site level, sets the surface one below, then fills depths 2 and 3;
        // depths 4 and below are left to the coffin.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos top = site.m_7918_(dx, 0, dz);
                level.m_46597_(top, Blocks.f_50016_.m_49966_());
                // About one in three surface blocks is topA, the rest topB.
                BlockState surface = random.m_188503_(3) == 0
                        ? palette.topA() : palette.topB();
                level.m_46597_(top.m_7495_(), surface);
                for (int dy = 2; dy < COFFIN_DEPTH; dy++) {
                    level.m_46597_(top.m_6625_(dy), palette.fill());
                }
            }
        }
    }

    private static void buildCoffin(ServerLevel level, BlockPos centre,
                                    RandomSource random, Palette palette,
                                    String signature) {
        // 3x3x3 shell hollowed around a chest at the centre.
        BlockState shell = palette.shell();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos p = centre.m_7918_(dx, dy, dz);
                    // Only the centre cell is cleared; the other 26 cells form the shell.
                    boolean isShell = dx != 0 || dy != 0 || dz != 0;
                    level.m_46597_(p,
                            isShell ? shell : Blocks.f_50016_.m_49966_());
                }
            }
        }

        Direction facing = Direction.Plane.HORIZONTAL.m_235690_(random);
        BlockState chest = Blocks.f_50087_.m_49966_()
                .m_61124_(ChestBlock.f_51478_, facing);
        level.m_46597_(centre, chest);

        // The block entity is filled only if the chest placement created one; otherwise the coffin
        // is left empty and logged.
        if (level.m_7702_(centre) instanceof ChestBlockEntity be) {
            fillCoffin(be, random, signature);
            be.m_6596_();
        } else {
            SybeRia.LOGGER.warn("Grave: chest block entity missing at {}", centre);
        }
    }

    /**
     * Slots 0..8, 9..17 and 18..26 are the top, middle and bottom rows of a 27-slot chest; rolls
     * in the same row can overwrite one another.
     */
    private static void fillCoffin(ChestBlockEntity be, RandomSource random,
                                   String signature) {
        // Centrepiece is always in the exact centre slot (index 13 of 27).
        be.m_6836_(13, centrepiece(random, signature));

        // One filler somewhere in the top row.
        be.m_6836_(random.m_188503_(9), new ItemStack(Items.f_42500_, 1 + random.m_188503_(3)));

        // Occasionally a torn note or other odds and ends.
        if (random.m_188503_(3) == 0) {
            // A torn note goes into the middle row, on any slot but the centrepiece's (13).
            int slot = 9 + random.m_188503_(8);
            be.m_6836_(slot < 13 ? slot : slot + 1, new ItemStack(ModItems.TORN_NOTE.get()));
        }
        if (random.m_188503_(3) == 0) {
            // The last two extras share the bottom row and can land on the same slot, the later
            // one replacing the earlier.
            be.m_6836_(18 + random.m_188503_(9), new ItemStack(Items.f_41940_));
        }
        if (random.m_188503_(4) == 0) {
            be.m_6836_(18 + random.m_188503_(9), new ItemStack(Items.f_41951_));
        }
    }

    private static ItemStack centrepiece(RandomSource random, String signature) {
        // Out of 8 outcomes the Lorebook takes two (1 and 2), every other choice one, with 7
        // falling to the default.
        return switch (random.m_188503_(8)) {
            case 0 -> new ItemStack(GRAVE_ITEM.get());
            case 1, 2 -> Lorebook.random(random, signature);
            case 3 -> new ItemStack(Items.f_42678_);
            case 4 -> new ItemStack(ModItems.ECHO_SHARD.get());
            case 5 -> new ItemStack(Items.f_42436_);
            case 6 -> new ItemStack(ModItems.TORN_NOTE.get(), 2);
            default -> new ItemStack(Items.f_42710_);
        };
    }

    private static void placeHeadstone(ServerLevel level, BlockPos site,
                                       RandomSource random, Palette palette) {
        // Headstone at the north edge of the mound, with the inscribed sign
        // in front of it.
        BlockPos stone = site.m_122012_();
        // The headstone sits one block north of the site, on the mound edge, with its base
        // replacing the surface block under it.
        level.m_46597_(stone, palette.headstone());
        level.m_46597_(stone.m_7495_(), palette.headstoneBase());

        // The sign goes back to the site itself, south of the headstone, and gets a supporting
        // block if the one below is not solid.
        BlockPos signPos = stone.m_122019_();
        if (!level.m_8055_(signPos.m_7495_()).m_60804_(level, signPos.m_7495_())) {
            level.m_46597_(signPos.m_7495_(), palette.topB());
        }

        BlockState sign = palette.sign()
                .m_61124_(StandingSignBlock.f_56987_, rotationFacing(Direction.SOUTH));
        level.m_46597_(signPos, sign);
        writeSign(level, signPos, EPITAPHS[random.m_188503_(EPITAPHS.length)]);

        // Single candle beside the mound, burning.
        BlockPos candle = site.m_122029_();
        // The candle east of the site is placed only on an empty cell with a solid block beneath.
        if (level.m_46859_(candle)
                && level.m_8055_(candle.m_7495_()).m_60804_(level, candle.m_7495_())) {
            level.m_46597_(candle, Blocks.f_152482_.m_49966_()
                    .m_61124_(CandleBlock.f_152791_, true));
        }
    }

    // ---- Sign helpers ----

    /**
     * {@code ROTATION} value for a standing sign facing {@code facing}.
     */
    public static int rotationFacing(Direction facing) {
        return RotationSegment.m_245225_(facing);
    }

    /** The {@code ROTATION} value for a sign at {@code sign} that faces the given point. */
    public static int rotationToward(BlockPos sign, double viewerX, double viewerZ) {
        double dx = viewerX - (sign.m_123341_() + 0.5);
        double dz = viewerZ - (sign.m_123343_() + 0.5);
        // Viewer at the sign's centre: no direction to face.
        if (dx == 0 && dz == 0) return 0;
        // atan2(-dx, dz) in degrees turns the viewer offset into a yaw, with 0 meaning south.
        float yRot = (float) (Math.atan2(-dx, dz) * (180.0 / Math.PI));
        return RotationSegment.m_246374_(yRot);
    }

    /** {@link #rotationToward(BlockPos, double, double)} for an entity's position. */
    public static int rotationToward(BlockPos sign, Entity viewer) {
        return rotationToward(sign, viewer.m_20185_(), viewer.m_20189_());
    }

    /** Writes {@code lines} to the sign at {@code pos} and sends the update to clients. */
    public static void writeSign(ServerLevel level, BlockPos pos, String[] lines) {
        // The client update is sent only if a sign was actually written.
        if (!writeSign((LevelAccessor) level, pos, lines)) return;
        BlockState state = level.m_8055_(pos);
        level.m_7260_(pos, state, state, 3);
    }

    /**
     * Writes {@code lines} to the front text of the sign at {@code pos},
     * built directly on the {@code front_text} tag, and marks the block
     * entity changed.
     *
     * <p>Returns {@code false} without writing anything if {@code pos} has no
     * sign block entity.
     */
    public static boolean writeSign(LevelAccessor level, BlockPos pos, String[] lines) {
        if (!(level.m_7702_(pos) instanceof SignBlockEntity sign)) {
            SybeRia.LOGGER.warn("Sign: no sign block entity at {}", pos);
            return false;
        }
        ListTag messages = new ListTag();
        // Exactly four lines are always written: extra entries in lines are dropped and missing
        // ones become empty.
        for (int i = 0; i < 4; i++) {
            String line = i < lines.length ? lines[i] : "";
            messages.add(StringTag.m_129297_(
                    Component.Serializer.m_130703_(Component.m_237113_(line))));
        }
        CompoundTag front = new CompoundTag();
        front.m_128365_("messages", messages);
        front.m_128359_("color", DyeColor.BLACK.m_41065_());
        front.m_128379_("has_glowing_text", false);
        // Starts from the sign's current saved tag so other fields survive, then replaces
        // front_text and loads it back.
        CompoundTag tag = sign.m_187482_();
        tag.m_128365_("front_text", front);
        sign.m_142466_(tag);
        sign.m_6596_();
        return true;
    }

    // ---- Grave positions in NBT ----

    /** Records a grave position under {@code key} in {@code data}. */
    public static void writeGravePos(CompoundTag data, String key, BlockPos pos) {
        // The position is stored as three int tags named key_x, key_y and key_z.
        data.m_128405_(key + "_x", pos.m_123341_());
        data.m_128405_(key + "_y", pos.m_123342_());
        data.m_128405_(key + "_z", pos.m_123343_());
    }

    /** Reads a recorded grave position, or {@code null} if none was written under {@code key}. */
    public static BlockPos readGravePos(CompoundTag data, String key) {
        // Only the _x tag is checked; if _y or _z is absent its read returns 0.
        if (!data.m_128441_(key + "_x")) return null;
        return new BlockPos(
                data.m_128451_(key + "_x"),
                data.m_128451_(key + "_y"),
                data.m_128451_(key + "_z"));
    }
}
