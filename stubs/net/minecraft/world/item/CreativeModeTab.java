// Stand-in for Minecraft's CreativeModeTab: a titled, iconed list of items filled by its generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    private CreativeModeTab(Builder b) {
        this.displayName = b.displayName;
        this.iconGenerator = b.iconGenerator;
        this.displayItemsGenerator = b.displayItemsGenerator;
    }

    public static Builder builder() { return new Builder(); }

    public Component m_40786_() { return displayName; } // getDisplayName

    /**
     * Runs the supplier on every call; Minecraft's tab fetches the icon once and caches it.
     */
    public ItemStack m_40787_() { return iconGenerator.get(); } // getIconItem

    /** Stand-in: runs the generator and returns the stacks it adds, in order. */
    public List<ItemStack> displayItems(ItemDisplayParameters params) {
        List<ItemStack> out = new ArrayList<>();
        // Duplicates are kept; Minecraft's tab throws when the same stack is added twice.
        displayItemsGenerator.m_257865_(params, item -> out.add(new ItemStack(item)));
        return out;
    }

    public record ItemDisplayParameters(boolean hasPermissions) {}

    @FunctionalInterface
    public interface Output {
        void m_246326_(Item item); // accept
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters params, Output output); // accept
    }

    public static class Builder {
        private Component displayName = Component.m_237119_();
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {};

        public Builder m_257941_(Component name) { displayName = name; return this; } // title

        public Builder m_257737_(Supplier<ItemStack> icon) { iconGenerator = icon; return this; } // icon

        public Builder m_257501_(DisplayItemsGenerator generator) { displayItemsGenerator = generator; return this; } // displayItems

        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); } // build
    }
}
