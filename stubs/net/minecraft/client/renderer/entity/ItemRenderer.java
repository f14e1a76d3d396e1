// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the item renderer; records each stack drawn and where.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public class ItemRenderer {
    /** One stack drawn, at the pose's translation. */
    public record Drawn(ItemStack stack, Vector3f at) {}

    /** Every stack drawn, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose,
                          MultiBufferSource buffers, Level level, int seed) {
        drawn.add(new Drawn(stack, pose.m_85850_().m_252922_().getTranslation(new Vector3f())));
    }
}
