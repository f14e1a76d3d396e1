// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an ordered set of holders; Named is a tag's contents.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    /** The holders of one tag, in the tag's order. */
    final class Named<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;

        public Named(List<Holder<T>> contents) {
            this.contents = List.copyOf(contents);
        }

        public int m_203632_() {
            return contents.size();
        }

        public Holder<T> m_203662_(int index) {
            return contents.get(index);
        }

        @Override
        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }
    }
}
