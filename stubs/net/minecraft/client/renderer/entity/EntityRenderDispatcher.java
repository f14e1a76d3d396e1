// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the entity render dispatcher; the stand-in's world is lit fully.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    /** Packed block and sky light at the entity: full brightness. */
    public int m_114394_(Entity entity, float partialTick) {
        return 0xF000F0;
    }
}
