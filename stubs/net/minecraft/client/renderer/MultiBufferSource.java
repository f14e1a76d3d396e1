// Stand-in for the host (Minecraft 1.20.1 with Forge 47): buffers by render type; a batch ended is recorded as drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new HashMap<>();
        /** Vertices of every ended batch, by render type. */
        public final Map<RenderType, List<BufferBuilder.Vertex>> drawn = new LinkedHashMap<>();

        public VertexConsumer m_6299_(RenderType type) {
            return building.computeIfAbsent(type, t -> new BufferBuilder());
        }

        public void m_109912_(RenderType type) {
            BufferBuilder buffer = building.remove(type);
            if (buffer != null) drawn.computeIfAbsent(type, t -> new ArrayList<>()).addAll(buffer.vertices);
        }

        public void m_109911_() {
            List.copyOf(building.keySet()).forEach(this::m_109912_);
        }
    }
}
