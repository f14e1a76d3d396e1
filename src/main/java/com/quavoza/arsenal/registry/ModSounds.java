/*
 * Registers five sound events through a Forge deferred register, each using one path for both its
 * registry name and its sound location under the same namespace. The static SOUNDS register holds
 * the entries, and each RegistryObject yields its SoundEvent only after the register has been
 * attached to an event bus and registration has run.
 */
package com.quavoza.arsenal.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * The namespace here must match the one inside each sound ResourceLocation below, or the
     * registered name and the event's location would differ.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "nanonaitors_arsenal");

    /**
     * The supplier runs only when registration fires, so each SoundEvent is created then rather
     * than when this class loads.
     */
    public static final RegistryObject<SoundEvent> REVERSO_HEAL = SOUNDS.register("reverso_heal", () -> SoundEvent.m_262824_(new ResourceLocation("nanonaitors_arsenal", "reverso_heal")));
    public static final RegistryObject<SoundEvent> BLADE_STAFF_REFLECT = SOUNDS.register("blade_staff_reflect", () -> SoundEvent.m_262824_(new ResourceLocation("nanonaitors_arsenal", "blade_staff_reflect")));
    public static final RegistryObject<SoundEvent> CLAWS_SLASH = SOUNDS.register("claws_slash", () -> SoundEvent.m_262824_(new ResourceLocation("nanonaitors_arsenal", "claws_slash")));
    public static final RegistryObject<SoundEvent> CLAWS_RING = SOUNDS.register("claws_ring", () -> SoundEvent.m_262824_(new ResourceLocation("nanonaitors_arsenal", "claws_ring")));
    public static final RegistryObject<SoundEvent> SCIMITAR_BASH = SOUNDS.register("scimitar_bash", () -> SoundEvent.m_262824_(new ResourceLocation("nanonaitors_arsenal", "scimitar_bash")));

    private ModSounds() {
    }
}
