/*
 * The creative tab: the shields, then every weapon of the tiers players can get. Linked claws are
 * left out, as they are never crafted on their own, and so are the model-only visual items.
 */
package com.quavoza.arsenal.registry;

import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/** The mod's creative tab. */
public final class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.f_279569_, "nanonaitors_arsenal");

    public static final RegistryObject<CreativeModeTab> ARSENAL = TABS.register("arsenal", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.nanonaitors_arsenal"))
            .m_257737_(() -> new ItemStack(ModItems.get(WeaponKind.MORNING_STAR, WeaponTier.IRON).get()))
            .m_257501_((parameters, output) -> {
                output.m_246326_(ModItems.TARTSY_SHIELD.get());
                output.m_246326_(ModItems.SUN_WAR.get());
                ModItems.WEAPONS.forEach((kind, tiers) -> tiers.forEach((tier, item) -> {
                    if (kind != WeaponKind.LINKED_CLAWS && tier.available()) output.m_246326_(item.get());
                }));
            })
            .m_257652_());

    private ModTabs() {
    }
}
