/*
 * Adds tooltip lines for the mod's weapons. requirements appends the required level next to the
 * viewer's own level, and explainEnchantments inserts a grey explanation line directly under
 * matching enchantment lines. Both read the event's stack and modify the event's tooltip list in
 * place.
 */
package com.quavoza.arsenal.client;

import com.quavoza.arsenal.compat.LevelRequirements;
import com.quavoza.arsenal.compat.RequirementTooltip;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;

import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

/** Tooltip helpers; expanded() reports whether shift is held. */
public final class ClientTooltip {

    public static boolean expanded() {
        return Screen.m_96638_();
    }

    /** Adds the required-level line to weapons when level requirements are active. */
    public static void requirements(ItemTooltipEvent event) {
        // Only mod weapons are handled, and only while level requirements are switched on.
        if (!(event.getItemStack().m_41720_() instanceof ArsenalWeaponItem)
                || !LevelRequirements.active())
            return;
        int required = LevelRequirements.required(event.getItemStack());
        // A requirement of zero or less means there is nothing to show.
        if (required <= 0) return;
        // The event's entity is preferred, and the local player is used when the event has none.
        Player player = event.getEntity() != null ? event.getEntity()
                : Minecraft.m_91087_().f_91074_;
        // -1 stands for an unknown current level when no player is available.
        int current = player == null ? -1
                : LevelRequirements.level(player);
        RequirementTooltip.append(event.getToolTip(), required, current);
    }

    /** Adds a plain-language line under each of the mod's enchantments, and
     * under Knockback on the ball and chain and the battering ram. */
    public static void explainEnchantments(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(stack);
        // Stacks without enchantments return early before any tooltip scan.
        if (enchantments.isEmpty()) return;
        List<Component> tip = event.getToolTip();
        for (Map.Entry<Enchantment, Integer> entry : enchantments.entrySet()) {
            ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(entry.getKey());
            // Enchantments without a registry id are skipped.
            if (id == null) continue;
            String explanation = null;
            if ("nanonaitors_arsenal".equals(id.m_135827_())) {
                // For example, an id nanonaitors_arsenal:foo gives the key
                // "enchantment.nanonaitors_arsenal.foo.desc". The line is added only when that key
                // has a translation, so a raw key never appears.
                String key = "enchantment." + id.m_135827_() + "." + id.m_135815_() + ".desc";
                if (I18n.m_118936_(key))
                    explanation = I18n.m_118938_(key);
            } else if (entry.getKey() == Enchantments.f_44980_
                    && stack.m_41720_() instanceof ArsenalWeaponItem weapon) {
                if (weapon.kind() == WeaponKind.BALL_AND_CHAIN)
                    explanation = "Also shoves back melee attackers you block while spinning it.";
                if (weapon.kind() == WeaponKind.BATTERING_RAM)
                    explanation = "Adds to the ram's own push, on normal and charge hits.";
            } else continue;
            if (explanation == null) continue;
            // find this enchant's line and add the explanation beneath it
            String name = entry.getKey().m_44700_(entry.getValue()).getString();
            for (int i = 0; i < tip.size(); i++) {
                if (tip.get(i).getString().equals(name)) {
                    // Inserts after the first match and then stops, so the list is never scanned
                    // again after it changes.
                    tip.add(i + 1, Component.m_237113_("  " + explanation)
                            .m_130940_(ChatFormatting.DARK_GRAY));
                    break;
                }
            }
        }
    }

    private ClientTooltip() {}
}
