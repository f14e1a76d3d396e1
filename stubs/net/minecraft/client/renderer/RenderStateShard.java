// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a named piece of render state, with the shards render types are built from.
package net.minecraft.client.renderer;

public abstract class RenderStateShard {
    public static class ShaderStateShard extends RenderStateShard {
        ShaderStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class TransparencyStateShard extends RenderStateShard {
        TransparencyStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class CullStateShard extends RenderStateShard {
        CullStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        WriteMaskStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    protected static final ShaderStateShard f_173104_ = new ShaderStateShard("position_color_shader");
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");
    protected static final CullStateShard f_110110_ = new CullStateShard("no_cull");
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard("color_write");

    private final String name;

    /**
     * Drops the setup and clear actions, which Minecraft's shards keep and run when applied, so no
     * render state is touched.
     */
    public RenderStateShard(String name, Runnable setup, Runnable clear) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
