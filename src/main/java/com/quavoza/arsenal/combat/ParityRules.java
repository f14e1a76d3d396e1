/*
 * Rules the server and every client must answer alike, so poses, item models and the server's
 * hits agree. guarding: dual scimitars raised from either hand. ballThrowShown: a thrown ball is
 * still out (the ball and chain in the main hand, no conventional shield owning the input).
 * disabled: Just Leveling's level requirement is not met for a held weapon (only while
 * LevelRequirements is active and the level can be read). attribute: the player's value of an
 * attribute with a given stack in the main hand, worked out from the base value, the player's
 * other modifiers and the stack's main-hand modifiers, whether or not the game has applied the
 * held item's modifiers yet (it does so only when the entity ticks).
 */
package com.quavoza.arsenal.combat;

import com.quavoza.arsenal.compat.LevelRequirements;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** Guard, requirement and attribute rules shared by server and client. */
public final class ParityRules {

    /** A scimitar in each hand, one of them in use, and the weapons not disabled. */
    public static boolean guarding(Player player) {
        return scimitar(player.m_21205_()) && scimitar(player.m_21206_()) && player.m_6117_()
                && scimitar(player.m_21211_()) && !disabled(player);
    }

    /** A thrown ball stays out only while the ball and chain is in the main hand and no shield owns the input. */
    public static boolean ballThrowShown(Player player) {
        return player.m_21205_().m_41720_() instanceof ArsenalWeaponItem weapon
                && weapon.kind() == WeaponKind.BALL_AND_CHAIN && !CombatEvents.conventionalShieldOwnsInput(player);
    }

    /** A held Arsenal weapon needs a higher Just Leveling level than the player has. */
    public static boolean disabled(Player player) {
        if (!LevelRequirements.active()) {
            return false;
        }
        int level = LevelRequirements.level(player);
        return level >= 0 && level < Math.max(LevelRequirements.required(player.m_21205_()),
                LevelRequirements.required(player.m_21206_()));
    }

    /** The player's value of {@code attribute} with {@code stack} held in the main hand. */
    public static double attribute(Player player, ItemStack stack, Attribute attribute) {
        AttributeInstance instance = player.m_21051_(attribute);
        if (instance == null) {
            return 0.0;
        }
        // The main hand's own modifiers may or may not be applied already: drop them by id,
        // then add the given stack's.
        Collection<AttributeModifier> held = player.m_21205_().m_41638_(EquipmentSlot.MAINHAND).get(attribute);
        List<AttributeModifier> modifiers = new ArrayList<>();
        for (AttributeModifier modifier : instance.m_22122_()) {
            if (held.stream().noneMatch(h -> h.m_22209_().equals(modifier.m_22209_()))) {
                modifiers.add(modifier);
            }
        }
        modifiers.addAll(stack.m_41638_(EquipmentSlot.MAINHAND).get(attribute));
        // Vanilla's order: additions, then multiples of that sum, then multiples of the total.
        double base = instance.m_22115_();
        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.ADDITION) base += modifier.m_22218_();
        }
        double total = base;
        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) total += base * modifier.m_22218_();
        }
        for (AttributeModifier modifier : modifiers) {
            if (modifier.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) total *= 1.0 + modifier.m_22218_();
        }
        return attribute.m_6740_(total);
    }

    private static boolean scimitar(ItemStack stack) {
        return stack.m_41720_() instanceof ArsenalWeaponItem weapon && weapon.kind() == WeaponKind.SCIMITAR;
    }

    private ParityRules() {}
}
