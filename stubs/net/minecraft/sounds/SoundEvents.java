// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11677_ = SoundEvent.m_262824_(new ResourceLocation("item.armor.equip_iron"));
    public static final SoundEvent f_12313_ = SoundEvent.m_262824_(new ResourceLocation("entity.player.attack.crit"));
    public static final SoundEvent f_12089_ = SoundEvent.m_262824_(new ResourceLocation("entity.lightning_bolt.impact"));

    private SoundEvents() {}
}
