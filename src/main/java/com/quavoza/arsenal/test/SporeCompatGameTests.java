/*
 * Game tests for the Spore integration. They check that Spore mobs count as parasites, that the
 * Living tier is available and craftable from a diamond weapon plus Spore's Symbiotic Core, that
 * Living claws apply Spore's Hemorrhage, and that a Living weapon evolves to Sentient after a
 * kill. Each test first calls sporeLoaded() and returns at once when the mod is missing. The shared
 * helpers supply a fake player and a spawned inf_pig mob that the tests act on.
 */
package com.quavoza.arsenal.test;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Spore compatibility. Every test passes straight away when Spore isn't loaded.
 */
@GameTestHolder("nanonaitors_arsenal")
@PrefixGameTestTemplate(false)
public final class SporeCompatGameTests {

    /**
     * Called at the top of every test so that no lookup of a "spore" registry id runs unless the
     * mod is loaded.
     */
    private static boolean sporeLoaded() {
        return net.minecraftforge.fml.ModList.get().isLoaded("spore");
    }

    /**
     * A new random UUID on each call gives every test its own profile, so one test's equipped
     * items are not seen by another.
     */
    private static net.minecraft.server.level.ServerPlayer player(GameTestHelper h) {
        return net.minecraftforge.common.util.FakePlayerFactory.get(
                h.m_177100_(), new com.mojang.authlib.GameProfile(java.util.UUID.randomUUID(), "SporeCompat"));
    }

    /**
     * The type from the registry is cast to Mob with no null check, so this helper must only run
     * after sporeLoaded() has returned true.
     */
    private static LivingEntity sporeMob(GameTestHelper h) {
        EntityType<?> type = net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES
                .getValue(new net.minecraft.resources.ResourceLocation("spore", "inf_pig"));
        // Spawns at relative position (1, 2, 2), the same cell the Husk uses in the claws test.
        Mob mob = (Mob) h.m_177168_(type, 1, 2, 2);
        mob.m_21557_(true);
        return mob;
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void sporeMobsAreParasites(GameTestHelper h) {
        if (!sporeLoaded()) { h.m_177412_(); return; }
        h.m_246336_(com.quavoza.arsenal.combat.TierEffects.isParasite(sporeMob(h)),
                "Spore mobs count as parasites");
        // The same entity type as the Husk target further down, placed at (1, 2, 1) so it does
        // not overlap the Spore mob at (1, 2, 2).
        h.m_246336_(!com.quavoza.arsenal.combat.TierEffects.isParasite(
                h.m_177168_(EntityType.f_20458_, 1, 2, 1)), "Vanilla mobs do not");
        h.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void livingTierAvailableFromSymbioticCore(GameTestHelper h) {
        if (!sporeLoaded()) { h.m_177412_(); return; }
        h.m_246336_(com.quavoza.arsenal.item.WeaponTier.LIVING.available(),
                "The Symbiotic Core makes the Living tier available");

        // Looks the recipe up by its id to show that the data file loaded. This is separate from
        // matching the grid below, which only shows that some crafting recipe accepts those
        // inputs.
        java.util.Optional<? extends net.minecraft.world.item.crafting.Recipe<?>> recipe =
                h.m_177100_().m_7465_().m_44043_(
                        new net.minecraft.resources.ResourceLocation("nanonaitors_arsenal", "scimitar_living_symbiotic_core"));
        h.m_246336_(recipe.isPresent(), "Diamond scimitar + Symbiotic Core recipe loads");

        // The crafting container needs a menu to exist. This anonymous one has no menu type, id 0
        // and two trivial overrides, and only gives the 3 by 3 grid an owner.
        net.minecraft.world.inventory.TransientCraftingContainer grid =
                new net.minecraft.world.inventory.TransientCraftingContainer(
                        new net.minecraft.world.inventory.AbstractContainerMenu(null, 0) {
                            @Override public net.minecraft.world.item.ItemStack m_7648_(net.minecraft.world.entity.player.Player p, int i) { return net.minecraft.world.item.ItemStack.f_41583_; }
                            @Override public boolean m_6875_(net.minecraft.world.entity.player.Player p) { return true; }
                        }, 3, 3);
        net.minecraft.world.item.ItemStack diamond = new net.minecraft.world.item.ItemStack(
                com.quavoza.arsenal.registry.ModItems.get(
                        com.quavoza.arsenal.item.WeaponKind.SCIMITAR, com.quavoza.arsenal.item.WeaponTier.DIAMOND).get());
        // The input is enchanted at level 3 so that the check further down can require the crafted
        // result to carry the same level, not only the right item.
        diamond.m_41663_(net.minecraft.world.item.enchantment.Enchantments.f_44977_, 3);
        // Slots 0 and 1 are the first two cells of the top row; every other cell stays empty.
        grid.m_6836_(0, diamond);
        grid.m_6836_(1, new net.minecraft.world.item.ItemStack(net.minecraftforge.registries.ForgeRegistries.ITEMS
                .getValue(new net.minecraft.resources.ResourceLocation("spore", "symbiotic_core"))));

        java.util.Optional<net.minecraft.world.item.crafting.CraftingRecipe> match =
                h.m_177100_().m_7465_().m_44015_(
                        net.minecraft.world.item.crafting.RecipeType.f_44107_, grid, h.m_177100_());
        h.m_246336_(match.isPresent(), "Grid matches a recipe");
        net.minecraft.world.item.ItemStack result = match.get().m_5874_(grid, h.m_177100_().m_9598_());
        h.m_246336_(result.m_41720_() instanceof com.quavoza.arsenal.item.ArsenalWeaponItem w
                        && w.tier() == com.quavoza.arsenal.item.WeaponTier.LIVING
                        && w.kind() == com.quavoza.arsenal.item.WeaponKind.SCIMITAR,
                "Makes the Living scimitar");
        h.m_246336_(result.getEnchantmentLevel(net.minecraft.world.item.enchantment.Enchantments.f_44977_) == 3,
                "Keeps enchantments");
        h.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void livingClawsInflictHemorrhage(GameTestHelper h) {
        if (!sporeLoaded()) { h.m_177412_(); return; }
        net.minecraft.server.level.ServerPlayer p = player(h);
        net.minecraft.world.item.ItemStack claws = new net.minecraft.world.item.ItemStack(
                com.quavoza.arsenal.registry.ModItems.get(
                        com.quavoza.arsenal.item.WeaponKind.CLAWS, com.quavoza.arsenal.item.WeaponTier.LIVING).get());
        p.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, claws);

        net.minecraft.world.entity.monster.Husk target = h.m_177168_(
                EntityType.f_20458_, 1, 2, 2);
        target.m_21557_(true);
        // Calls the tier effect path directly with 4.0 damage and the player's attack source,
        // instead of simulating a swing, so the Husk must get the effect from TierEffects alone.
        com.quavoza.arsenal.combat.TierEffects.hurtWithStack(claws, target,
                p.m_269291_().m_269075_(p), 4.0F);

        // The null check below turns a missing Hemorrhage registration into a failed assertion
        // instead of an exception.
        net.minecraft.world.effect.MobEffect hemorrhage = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS
                .getValue(new net.minecraft.resources.ResourceLocation("spore", "hemorrhage"));
        h.m_246336_(hemorrhage != null && target.m_21023_(hemorrhage),
                "Living Claws inflict Spore's Hemorrhage");
        h.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge", m_177042_ = 40)
    public static void livingWeaponEvolvesOnSporeKills(GameTestHelper h) {
        if (!sporeLoaded()) { h.m_177412_(); return; }
        net.minecraft.server.level.ServerPlayer p = player(h);
        net.minecraft.world.item.ItemStack living = new net.minecraft.world.item.ItemStack(
                com.quavoza.arsenal.registry.ModItems.get(
                        com.quavoza.arsenal.item.WeaponKind.SCIMITAR, com.quavoza.arsenal.item.WeaponTier.LIVING).get());
        // Starts the "srpkills" counter at 999 so that the single kill in this test is expected to
        // be enough for the weapon to evolve.
        living.m_41784_().m_128405_("srpkills", 999);
        p.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, living);

        LivingEntity mob = sporeMob(h);
        // With health set to 1 and a hit of 1000, this one attack kills the mob.
        mob.m_21153_(1.0F);
        mob.m_6469_(p.m_269291_().m_269075_(p), 1000.0F);

        // The check runs in a callback given 2L rather than straight away, so the evolution that
        // follows the kill has time to be applied.
        h.m_177306_(2L, () -> {
            net.minecraft.world.item.Item held = p.m_21205_().m_41720_();
            h.m_246336_(held instanceof com.quavoza.arsenal.item.ArsenalWeaponItem w
                            && w.tier() == com.quavoza.arsenal.item.WeaponTier.SENTIENT,
                    "Killing a Spore mob evolves the Living scimitar into Sentient");
            // Empties the player's main hand before finishing, so the evolved weapon is not left
            // in the player's hand.
            p.m_8061_(net.minecraft.world.entity.EquipmentSlot.MAINHAND, net.minecraft.world.item.ItemStack.f_41583_);
            h.m_177412_();
        });
    }
}
