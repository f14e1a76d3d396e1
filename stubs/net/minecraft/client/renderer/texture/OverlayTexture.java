// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the overlay texture's packed coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** No hurt or white flash. */
    public static final int f_118083_ = 655360;
}
