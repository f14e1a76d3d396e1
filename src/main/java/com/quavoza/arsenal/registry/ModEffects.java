/*
 * The mod's two status effects. Stunned holds an entity in place (its speed modifier and the tick
 * listener in StunnedEffect). Armor fracture takes a tenth of the wearer's armour per level; the
 * hit rules in TierEffects stack it by raising the level on each new crack. Both are named in the
 * config's hit-effect lists as nanonaitors_arsenal:stunned and nanonaitors_arsenal:armor_fracture.
 */
package com.quavoza.arsenal.registry;

import com.quavoza.arsenal.effect.StunnedEffect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** The stun and armor-fracture effects. */
public final class ModEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "nanonaitors_arsenal");

    public static final RegistryObject<MobEffect> STUNNED = EFFECTS.register("stunned", StunnedEffect::new);
    /** Armour x (1 - 0.1 per level), as vanilla scales an effect's modifier by its level. */
    public static final RegistryObject<MobEffect> ARMOR_FRACTURE = EFFECTS.register("armor_fracture",
            () -> new MobEffect(MobEffectCategory.HARMFUL, 0x8A7F70) {}.m_19472_(Attributes.f_22284_,
                    "6A1F52C4-3D0B-4E7A-9B55-2F8C1D7E0A31", -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL));

    private ModEffects() {}
}
