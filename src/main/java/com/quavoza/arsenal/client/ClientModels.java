/*
 * Registers the item-property predicates that item models read every frame to switch between
 * states. Every weapon gets an "active" flag whose meaning depends on its kind. Blade staves also
 * get "posed", battering rams get "hip", and the two shields get the vanilla "blocking" property.
 */
package com.quavoza.arsenal.client;

import com.quavoza.arsenal.client.pose.WeaponPoses;
import com.quavoza.arsenal.combat.ParityRules;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

/** Item-property predicates: the per-frame state the model JSONs read. */
final class ClientModels {

    static void register() {
        // One predicate is registered per weapon item across all tiers, and the lambda captures
        // kind so each weapon type uses its own rules.
        ModItems.WEAPONS.forEach((kind, tiers) -> tiers.values().forEach(entry -> {
            ItemProperties.register(entry.get(),
                    new ResourceLocation("nanonaitors_arsenal", "active"),
                    (stack, level, entity, seed) -> {
                        // The default is the ArsenalActive NBT flag, which stays in effect when
                        // there is no entity and no kind-specific rule below replaces it.
                        boolean active = stack.m_41782_() && stack.m_41783_().m_128471_("ArsenalActive");
                        if (entity != null) {
                            // As in the arm pose, the stack in use must be this exact instance.
                            boolean using = entity.m_6117_() && entity.m_21211_() == stack;
                            if (kind == WeaponKind.BLADE_STAFF || kind == WeaponKind.BATTERING_RAM)
                                active |= using;
                            if (kind == WeaponKind.SCIMITAR)
                                active = entity instanceof Player p && ParityRules.guarding(p)
                                        && entity.m_21205_().m_41720_() instanceof ArsenalWeaponItem main
                                        && main.kind() == WeaponKind.SCIMITAR
                                        && entity.m_21206_().m_41720_() instanceof ArsenalWeaponItem off
                                        && off.kind() == WeaponKind.SCIMITAR;
                            if (kind == WeaponKind.BLADE_STAFF)
                                active |= AbilityVisualState.staffReflecting(entity);
                            // The flail state is read only for the local client player while a
                            // level is present. For other entities the NBT value is kept.
                            if (kind == WeaponKind.FLAIL
                                    && entity == Minecraft.m_91087_().f_91074_
                                    && level != null)
                                active = entity instanceof Player p
                                        && WeaponVisualState.flailSpinning(p);
                        }
                        // This runs even without an entity, in which case the result is false. A
                        // non-NaN spin angle or a non-negative throw progress means the ball is in
                        // motion.
                        if (kind == WeaponKind.BALL_AND_CHAIN)
                            active = entity instanceof Player p
                                    && p.m_21205_() == stack
                                    && (!Double.isNaN(WeaponVisualState.ballSpinAngle(p, 0.0f))
                                    || WeaponVisualState.ballThrowProgress(p, 0.0f) >= 0.0);
                        return active ? 1.0f : 0.0f;
                    });
        }));
        // The "posed" predicate applies only when this stack is the player's main-hand item and
        // the staff is held crosswise, returning 1 or 0.
        for (var entry : ModItems.WEAPONS.get(WeaponKind.BLADE_STAFF).values())
            ItemProperties.register(entry.get(),
                    new ResourceLocation("nanonaitors_arsenal", "posed"),
                    (stack, level, entity, seed) -> entity instanceof Player p
                            && p.m_21205_() == stack
                            && WeaponPoses.holdsStaffCrosswise(p) ? 1 : 0);
        // "hip" passes ramAtHip through as a float value rather than a 0/1 flag, and is 0 when the
        // ram is not the main-hand stack.
        for (var entry : ModItems.WEAPONS.get(WeaponKind.BATTERING_RAM).values())
            ItemProperties.register(entry.get(),
                    new ResourceLocation("nanonaitors_arsenal", "hip"),
                    (stack, level, entity, seed) -> entity instanceof Player p
                            && p.m_21205_() == stack ? WeaponPoses.ramAtHip(p) : 0.0f);
        // vanilla "blocking" property for the mod's shields
        for (Item shield : new Item[]{
                ModItems.SUN_WAR.get(), ModItems.TARTSY_SHIELD.get()}) {
            // Reports the shield as blocking while it is the exact stack in use, so shield models
            // can switch to their blocking pose.
            ItemProperties.register(shield, new ResourceLocation("blocking"),
                    (stack, level, entity, seed) -> entity != null
                            && entity.m_6117_() && entity.m_21211_() == stack ? 1.0f : 0.0f);
        }
    }
}
