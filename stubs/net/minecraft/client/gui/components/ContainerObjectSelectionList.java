// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a scrolling list of rows that hold widgets (never scrolled here).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

/**
 * Lays rows out as Minecraft's list does when unscrolled with no header, but never scrolls, clips,
 * or draws a background or scrollbar.
 */
public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        implements Renderable, GuiEventListener, NarratableEntry {
    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends GuiEventListener> m_6702_();

        public abstract List<? extends NarratableEntry> m_142437_();
    }

    protected int f_93388_;
    private final int y0;
    private final int y1;
    private final int itemHeight;
    private final List<E> children = new ArrayList<>();

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y0, int y1, int itemHeight) {
        this.f_93388_ = width;
        this.y0 = y0;
        this.y1 = y1;
        this.itemHeight = itemHeight;
    }

    protected int m_7085_(E entry) {
        children.add(entry);
        return children.size() - 1;
    }

    public List<E> m_6702_() {
        return children;
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    public boolean m_5953_(double mouseX, double mouseY) {
        return mouseY >= y0 && mouseY <= y1 && mouseX >= 0 && mouseX <= f_93388_;
    }

    /** The row under the point: rows start 4 below the top, centred, left of the scrollbar. */
    protected final E m_93412_(double mouseX, double mouseY) {
        int half = m_5759_() / 2;
        int centre = f_93388_ / 2;
        int offset = (int) Math.floor(mouseY - y0) - 4;
        int index = offset / itemHeight;
        return mouseX < m_5756_() && mouseX >= centre - half && mouseX <= centre + half
                && offset >= 0 && index < children.size() ? children.get(index) : null;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = f_93388_ / 2 - m_5759_() / 2 + 2;
        for (int i = 0; i < children.size(); i++) {
            int top = y0 + 4 + i * itemHeight;
            // Hovered comes from the position alone, not first gated by the mouse being inside the
            // list as in Minecraft.
            children.get(i).m_6311_(graphics, i, top, left, m_5759_(), itemHeight - 4, mouseX, mouseY,
                    children.get(i) == m_93412_(mouseX, mouseY), partialTick);
        }
    }
}
