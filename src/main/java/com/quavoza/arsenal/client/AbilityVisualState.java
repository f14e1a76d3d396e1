/*
 * Answers whether an entity's weapon ability shows on the client. The blade staff reflects while
 * its wielder uses it from the main hand, or while the stack carries the ArsenalActive flag, the
 * same tag ClientModels reads as a weapon's default active state; the flag covers entities whose
 * use state does not reach this client.
 */
package com.quavoza.arsenal.client;

import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/** Client-side reading of ability states that poses and item models share. */
public final class AbilityVisualState {

    /** Whether the main-hand blade staff is reflecting. */
    public static boolean staffReflecting(LivingEntity entity) {
        ItemStack stack = entity.m_21205_();
        if (!(stack.m_41720_() instanceof ArsenalWeaponItem weapon) || weapon.kind() != WeaponKind.BLADE_STAFF)
            return false;
        // The stack in use must be this exact instance, as in the staff's arm pose.
        return entity.m_6117_() && entity.m_21211_() == stack
                || stack.m_41782_() && stack.m_41783_().m_128471_("ArsenalActive");
    }

    private AbilityVisualState() {}
}
