// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a render type, the key buffers are kept under; factories hand out one instance per name.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    /** The state a composite type is made of; the stand-in keeps none of it. */
    public static final class CompositeState {
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }
    }

    public static final class CompositeStateBuilder {
        public CompositeStateBuilder m_173292_(ShaderStateShard shader) {
            return this;
        }

        public CompositeStateBuilder m_110685_(TransparencyStateShard transparency) {
            return this;
        }

        public CompositeStateBuilder m_110661_(CullStateShard cull) {
            return this;
        }

        public CompositeStateBuilder m_110687_(WriteMaskStateShard writeMask) {
            return this;
        }

        public CompositeState m_110691_(boolean outline) {
            return new CompositeState();
        }
    }

    private static final Map<String, RenderType> TYPES = new HashMap<>();

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, setup, clear);
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return named(name, format, mode);
    }

    /** Text seen through walls, with the given texture. */
    public static RenderType m_110500_(ResourceLocation texture) {
        return named("text_see_through:" + texture, null, VertexFormat.Mode.QUADS);
    }

    public static RenderType m_110502_() {
        return named("lightning", null, VertexFormat.Mode.QUADS);
    }

    private static RenderType named(String name, VertexFormat format, VertexFormat.Mode mode) {
        return TYPES.computeIfAbsent(name, n -> new RenderType(n, format, mode, 256, false, true, () -> { }, () -> { }) { });
    }
}
