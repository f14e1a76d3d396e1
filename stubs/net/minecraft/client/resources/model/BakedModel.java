// Stand-in for the host (Minecraft 1.20.1 with Forge 47): a baked model.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
