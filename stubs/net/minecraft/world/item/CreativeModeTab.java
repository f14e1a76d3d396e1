// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a creative tab: its listed items.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder builder) {
        this.generator = builder.generator;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** The items the tab lists, as its display generator gives them. */
    public List<ItemStack> m_260957_() {
        List<ItemStack> items = new ArrayList<>();
        // Runs the generator on each call with null parameters; Minecraft lists contents built
        // beforehand and throws on a stack added twice.
        generator.m_257865_(null, (stack, visibility) -> items.add(stack));
        return items;
    }

    public interface Output {
        void m_246267_(ItemStack stack, TabVisibility visibility);

        default void m_246326_(ItemLike item) {
            m_246267_(new ItemStack(item), TabVisibility.PARENT_AND_SEARCH_TABS);
        }
    }

    public enum TabVisibility { PARENT_AND_SEARCH_TABS }

    public interface ItemDisplayParameters {}

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private DisplayItemsGenerator generator = (parameters, output) -> {};

        /**
         * Title and icon are ignored here.
         */
        public Builder m_257941_(Component title) {
            return this;
        }

        public Builder m_257737_(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder m_257501_(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }

        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }
}
