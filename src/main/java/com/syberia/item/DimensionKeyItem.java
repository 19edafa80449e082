/*
 * A usable item bound to one DimensionTravel.Destination: on use it asks DimensionTravel.travel to
 * move the server player, and only when that returns true does it pass COOLDOWN to
 * player.m_36335_().m_41524_ for this item and drain SANITY_COST through SanityEventHandler. A
 * false result sends a chat message instead and charges nothing. The tooltip shows the
 * destination's title above a fixed return hint.
 */
package com.syberia.item;

import com.syberia.sanity.SanityEventHandler;
import com.syberia.world.dim.DimensionTravel;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * A key that travels to {@link #destination()}; use again to come back.
 *
 * The destination is fixed per item — one key, one place.
 */
public class DimensionKeyItem extends Item {

    private static final int COOLDOWN = 100;

    private static final float SANITY_COST = 10F;

    private final DimensionTravel.Destination destination;

    public DimensionKeyItem(DimensionTravel.Destination destination, Item.Properties properties) {
        super(properties);
        this.destination = destination;
    }

    public DimensionTravel.Destination destination() {
        return destination;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // When the level's f_46443_ flag is set, the stack is returned unchanged with m_19090_ and
        // no travel is attempted on that side.
        if (level.f_46443_) return InteractionResultHolder.m_19090_(stack);

        if (!(player instanceof ServerPlayer serverPlayer)) {
            return InteractionResultHolder.m_19098_(stack);
        }

        // On failure the player gets the message and m_19100_ is returned before the cooldown and
        // sanity lines run, so a failed turn costs nothing.
        if (!DimensionTravel.travel(serverPlayer, destination)) {
            serverPlayer.m_213846_(Component.m_237113_("§cThe key turns and nothing happens.§r"));
            return InteractionResultHolder.m_19100_(stack);
        }

        player.m_36335_().m_41524_(this, COOLDOWN);
        SanityEventHandler.drainSanityFromSource(player, SANITY_COST);
        return InteractionResultHolder.m_19090_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237113_(destination.title()).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237113_("Use again to come back.")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }
}
