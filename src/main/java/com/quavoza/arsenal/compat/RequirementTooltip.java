/*
 * The tooltip line for a weapon's level requirement: "Requires level N", followed by the viewer's
 * own level when it is known. The line is green once the requirement is met, red while it is
 * not, and gold when the viewer's level is unknown (-1).
 */
package com.quavoza.arsenal.compat;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/** Formats the level requirement line of a weapon tooltip. */
public final class RequirementTooltip {

    /** Appends the requirement line; current is the viewer's level, or -1 when unknown. */
    public static void append(List<Component> tooltip, int required, int current) {
        String text = "Requires level " + required + (current < 0 ? "" : " (yours: " + current + ")");
        ChatFormatting color = current < 0 ? ChatFormatting.GOLD : current >= required ? ChatFormatting.GREEN : ChatFormatting.RED;
        tooltip.add(Component.m_237113_(text).m_130940_(color));
    }

    private RequirementTooltip() {}
}
