// Stand-in for Forge's SimpleChannel: encodes to bytes, decodes, runs the handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        if (index < 0 || index > 255 || byIndex.containsKey(index)) {
            throw new IllegalArgumentException("Channel " + name + ": bad or duplicate message index " + index);
        }
        Message<M> message = new Message<>(index, encoder, decoder, handler);
        byType.put(type, message);
        byIndex.put(index, message);
    }

    /** Server to client: the message goes through its bytes and is handled as the receiving client. */
    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M msg) {
        Message<M> out = (Message<M>) byType.get(msg.getClass());
        if (out == null) throw new IllegalArgumentException("Channel " + name + ": unregistered message " + msg.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(out.index());
        out.encoder().accept(msg, buf);
        // The target is ignored, and the message is decoded and handled at once, inside this call,
        // with a null sender; Forge instead sends it over the network to the target and handles it
        // later on the receiving side.
        receive(buf.array(), null);
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(byte[] bytes, net.minecraft.server.level.ServerPlayer sender) {
        FriendlyByteBuf buf = new FriendlyByteBuf(bytes);
        Message<M> in = (Message<M>) byIndex.get(buf.readByte() & 0xFF);
        M msg = in.decoder().apply(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Channel " + name + ": " + buf.readableBytes() + " bytes left after decoding " + msg.getClass().getSimpleName());
        }
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        in.handler().accept(msg, () -> context);
    }
}
