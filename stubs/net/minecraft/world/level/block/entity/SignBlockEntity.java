// Stand-in for Minecraft's SignBlockEntity: front text lines, saved and loaded as the sign's NBT.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Only front text is kept; Minecraft's sign also saves back_text and is_waxed, which this stub
 * neither writes nor reads.
 */
public class SignBlockEntity extends BlockEntity {
    private final Component[] front = new Component[4];
    private String color = "black";
    private boolean glowing;

    public SignBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
        Arrays.fill(front, Component.m_237119_());
    }

    public Component frontLine(int i) { return front[i]; } // stand-in: the front text, line 0..3

    @Override
    protected void m_183515_(CompoundTag tag) {
        ListTag messages = new ListTag();
        for (Component line : front) messages.add(StringTag.m_129297_(Component.Serializer.m_130703_(line)));
        CompoundTag text = new CompoundTag();
        text.m_128365_("messages", messages);
        text.m_128359_("color", color);
        text.m_128379_("has_glowing_text", glowing);
        tag.m_128365_("front_text", text);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        if (!tag.m_128441_("front_text")) return;
        CompoundTag text = tag.m_128469_("front_text");
        ListTag messages = text.m_128437_("messages", 8);
        for (int i = 0; i < front.length; i++) {
            front[i] = i < messages.size() ? Component.Serializer.m_130701_(((StringTag) messages.get(i)).m_7916_())
                    : Component.m_237119_();
        }
        if (text.m_128441_("color")) color = text.m_128461_("color");
        glowing = text.m_128471_("has_glowing_text");
    }
}
