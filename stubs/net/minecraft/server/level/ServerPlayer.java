// Stand-in for Minecraft's ServerPlayer: a player on the server, with chat, respawn point, sleeping and travel between levels.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerSleepInBedEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public final MinecraftServer f_8924_; // server
    /** Every system message sent to this player, in order. */
    public final List<Component> messages = new ArrayList<>();
    private BlockPos respawnPosition;
    private ResourceKey<Level> respawnDimension = Level.f_46428_;
    private float respawnAngle;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8924_ = server;
    }

    public ServerLevel m_284548_() { return (ServerLevel) m_9236_(); } // serverLevel

    /** Printed as "[chat] name: text" and recorded in messages. */
    @Override
    public void m_213846_(Component message) { // sendSystemMessage
        messages.add(message);
        System.out.println("[chat] " + m_6302_() + ": " + message.getString());
    }

    @Override
    public void m_5661_(Component message, boolean actionBar) { // displayClientMessage
        if (!actionBar) {
            m_213846_(message);
            return;
        }
        messages.add(message);
        System.out.println("[actionbar] " + m_6302_() + ": " + message.getString());
    }

    /** Commands run as this player; ops (in the server's player list) get permission level 4. */
    @Override
    public CommandSourceStack m_20203_() { // createCommandSourceStack
        // Every op gets level 4 here, while Minecraft uses each op's own level from the ops list.
        return new CommandSourceStack(this, m_20182_(), m_9236_(), m_6302_(), f_8924_.m_6846_().isOp(this) ? 4 : 0);
    }

    // ── respawn point ──
    public BlockPos m_8961_() { return respawnPosition; } // getRespawnPosition
    public ResourceKey<Level> m_8963_() { return respawnDimension; } // getRespawnDimension
    public float m_8962_() { return respawnAngle; } // getRespawnAngle

    public void m_9158_(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) { // setRespawnPosition
        this.respawnDimension = pos == null ? Level.f_46428_ : dimension;
        // forced and sendMessage are ignored. Minecraft sends a set-spawn message when asked and
        // the point changes.
        this.respawnPosition = pos;
        this.respawnAngle = angle;
    }

    /** Moves the player, into another level if given one: removed from the old level, added to the new. */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) { // teleportTo
        if (level != m_9236_()) {
            m_284548_().removePlayer(this);
            m_284127_(level);
            m_7678_(x, y, z, yRot, xRot);
            level.addPlayer(this);
        } else {
            m_7678_(x, y, z, yRot, xRot);
        }
    }

    /**
     * Lies down in the bed at pos: posts PlayerSleepInBedEvent; a problem set by a listener refuses it (returned),
     * otherwise the player sleeps there, the bed becomes the respawn point, and null is returned.
     */
    public BedSleepingProblem m_7720_(BlockPos pos) { // startSleepInBed
        PlayerSleepInBedEvent event = new PlayerSleepInBedEvent(this, pos);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResultStatus() != null) return event.getResultStatus();
        // Unlike Minecraft, there are no checks for distance, time of day, nearby monsters or
        // obstruction.
        m_9158_(m_9236_().m_46472_(), pos, m_146908_(), false, true);
        m_5802_(pos);
        m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.6875, pos.m_123343_() + 0.5);
        return null;
    }

    /** Uses the item in the hand: posts RightClickItem (canceled = nothing more), then the item's use method, whose resulting stack goes back into the hand. */
    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(this, hand))) return InteractionResult.PASS;
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        if (result.m_19095_() != stack) m_21008_(hand, result.m_19095_());
        return result.m_19089_();
    }

    /** Right-clicks the block at pos on its face with the held item: posts RightClickBlock (canceled = nothing more), then places a held block item against that face. */
    public boolean useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos))) return false;
        return placeBlock(hand, pos.m_121945_(face));
    }

    /** Places the held block item's block at an empty pos: posts BlockEvent.EntityPlaceEvent; a canceled placement is undone. */
    public boolean placeBlock(InteractionHand hand, BlockPos pos) {
        ItemStack stack = m_21120_(hand);
        if (!(stack.m_41720_() instanceof BlockItem item) || !m_9236_().m_46859_(pos)) return false;
        BlockState state = item.m_40614_().m_49966_();
        m_9236_().m_46597_(pos, state);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(m_9236_(), pos, state, this))) {
            m_9236_().m_46597_(pos, Blocks.f_50016_.m_49966_());
            return false;
        }
        if (!m_7500_()) stack.m_41774_(1);
        return true;
    }

    /** Breaks the block at pos: posts BlockEvent.BreakEvent; a canceled break leaves the block. */
    public boolean destroyBlock(BlockPos pos) {
        BlockState state = m_9236_().m_8055_(pos);
        if (state.m_60795_() || MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(m_9236_(), pos, state, this))) return false;
        return m_9236_().m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    /** Copies what survives into a new player made for a respawn (everything when keepEverything). */
    public void m_9015_(ServerPlayer that, boolean keepEverything) { // restoreFrom
        if (keepEverything) {
            m_150109_().m_36006_(that.m_150109_());
            // Only inventory and health are copied here. Minecraft also copies food and
            // experience, and otherwise keeps items under the keepInventory rule.
            m_21153_(that.m_21223_());
        }
        m_9158_(that.respawnDimension, that.respawnPosition, that.respawnAngle, false, false);
        CompoundTag old = that.getPersistentData();
        if (old.m_128441_("PlayerPersisted")) getPersistentData().m_128365_("PlayerPersisted", old.m_128469_("PlayerPersisted"));
    }
}
