/*
 * Checks how the weapon mod works with loot tables, joining mobs, world equipment, other mods'
 * enchantments, recipe conditions, JEI hiding and level requirements. Tests change config values
 * only through `with`, which puts the old value back in a finally block, so settings never leak
 * between tests. Loot is rolled by sending one f_42383_ stack through ForgeHooks.modifyLoot with a
 * fixed seed. Mobs are checked by posting EntityJoinLevelEvent and reading the tier of what the
 * zombie then holds. `tier` gives null for any stack that is not an ArsenalWeaponItem, so a null
 * assertion means the original item was kept.
 */
package com.quavoza.arsenal;

import static com.quavoza.arsenal.item.WeaponKind.*;
import static com.quavoza.arsenal.item.WeaponTier.*;
import static com.quavoza.arsenal.config.ArsenalConfig.*;
import static net.minecraft.world.item.Items.*;
import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.*;
import com.quavoza.arsenal.compat.*;
import com.quavoza.arsenal.compat.jei.*;
import com.quavoza.arsenal.config.SyncedConfig;
import com.quavoza.arsenal.item.*;
import com.quavoza.arsenal.registry.ModItems;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.*;

import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.runtime.IIngredientManager;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.*;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.*;

class CompatTest {
    @BeforeAll
    static void boot() {
        // Runs once before any test in the class, because the helpers below look up registered
        // weapons through ModItems.
        TestMod.boot();
    }

    /**
     * Sets the value only for the duration of run and restores the earlier one in finally, even
     * when an assertion inside fails. Nested calls therefore unwind in reverse order, as in
     * lootFollowsTableAndConfig.
     */
    static <T> void with(ForgeConfigSpec.ConfigValue<T> value, T set, Runnable run) {
        T old = value.get();
        value.set(set);
        try {
            run.run();
        } finally {
            value.set(old);
        }
    }

    static ItemStack stack(Item item) {
        return new ItemStack(item);
    }

    static Item weapon(WeaponKind kind, WeaponTier tier) {
        return ModItems.get(kind, tier).get();
    }

    /**
     * Returns null for every item that is not an ArsenalWeaponItem, and the tests read a null
     * result as "left as it was".
     */
    static WeaponTier tier(ItemStack stack) {
        return stack.m_41720_() instanceof ArsenalWeaponItem weapon ? weapon.tier() : null;
    }

    /**
     * Sends a one-element list holding a f_42383_ stack through the loot modifiers for the named
     * table and returns the tier of the first stack that comes back. The seeded random (42) makes
     * the roll repeat exactly between runs.
     */
    static WeaponTier roll(String table) {
        return tier(ForgeHooks.modifyLoot(new ResourceLocation(table), ObjectArrayList.of(stack(f_42383_)),
                new LootContext(RandomSource.m_216335_(42L))).get(0));
    }

    static Mob zombie(ItemStack held) {
        var zombie = EntityType.f_20501_.m_20615_(new Level(false));
        zombie.m_8061_(EquipmentSlot.MAINHAND, held);
        return zombie;
    }

    /**
     * The event must come back uncancelled. The boolean is passed straight to the Level
     * constructor, so `joined(true)` stands for a join on the client side.
     */
    static WeaponTier joined(boolean client) {
        var zombie = zombie(stack(f_42383_));
        assertFalse(MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(zombie, new Level(client))));
        return tier(zombie.m_21205_());
    }

    /**
     * Loads a recipe bundled under the mod's data path. If the resource is missing, `in` is null
     * and the test fails with a NullPointerException.
     */
    static JsonObject json(String name) throws Exception {
        var in = CompatTest.class.getResourceAsStream("/data/nanonaitors_arsenal/recipes/" + name + ".json");
        return JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject();
    }

    /**
     * True when the object's "conditions" array passes Forge's condition processing with an empty
     * context, which decides whether the recipe would be loaded.
     */
    static boolean loads(JsonElement json) {
        return CraftingHelper.processConditions(json.getAsJsonObject(), "conditions", ICondition.IContext.EMPTY);
    }

    static boolean has(List<ItemStack> stacks, Item item) {
        return stacks.stream().anyMatch(stack -> stack.m_150930_(item));
    }

    @Test
    void chestLootIsSwapped() {
        // At chance 1.0 a dungeon chest roll always turns the f_42383_ stack into an iron-tier
        // weapon.
        with(LOOT_REPLACEMENT_CHANCE, 1.0, () -> assertEquals(IRON, roll("chests/simple_dungeon")));
    }

    @Test
    void lootFollowsTableAndConfig() {
        // Even at chance 1.0, entity tables are never swapped, and a disabled loot-integration
        // switch stops chest swaps. A chance of 0.0 also leaves the chest item unchanged.
        with(LOOT_REPLACEMENT_CHANCE, 1.0, () -> {
            assertNull(roll("entities/zombie"));
            with(LOOT_INTEGRATION, false, () -> assertNull(roll("chests/x")));
        });
        with(LOOT_REPLACEMENT_CHANCE, 0.0, () -> assertNull(roll("chests/x")));
    }

    @Test
    void lootSwapsOnlyPlainWeapons() {
        // The first stack gets m_41721_(125) and a level-2 enchantment so the test can check what
        // a swap carries over. The renamed stack and the f_42406_ stack must stay as they are, and
        // the f_42433_ stack becomes gold tier. Seed 7 and chance 1.0 make `replace`
        // deterministic.
        var worn = stack(f_42383_);
        worn.m_41721_(125);
        worn.m_41663_(Enchantments.f_44977_, 2);
        var loot = new ArrayList<>(List.of(worn, stack(f_42388_).m_41714_(Component.m_237113_("Legend")),
                stack(f_42406_), stack(f_42433_)));
        LootAlternativesModifier.replace(loot, RandomSource.m_216335_(7L), 1.0);
        var swapped = loot.get(0);
        assertEquals(IRON, tier(swapped));
        assertEquals(2, swapped.getEnchantmentLevel(Enchantments.f_44977_));
        // The ratio of m_41773_ to m_41776_ on the swapped stack must come out at 0.5, within
        // 0.02.
        assertEquals(0.5, (double) swapped.m_41773_() / swapped.m_41776_(), 0.02);
        assertTrue(loot.get(1).m_150930_(f_42388_));
        assertTrue(loot.get(2).m_150930_(f_42406_));
        assertEquals(GOLD, tier(loot.get(3)));
    }

    @Test
    void joiningZombieIsRearmed() {
        // At chance 1.0, a server-side join swaps the zombie's f_42383_ stack for an iron-tier
        // weapon.
        with(MOB_REPLACEMENT_CHANCE, 1.0, () -> assertEquals(IRON, joined(false)));
    }

    @Test
    void joiningFollowsSideAndConfig() {
        with(MOB_REPLACEMENT_CHANCE, 1.0, () -> {
            // A client-side level and a disabled MOB_EQUIPMENT switch each leave the item alone,
            // and so does a chance of 0.0.
            assertNull(joined(true));
            with(MOB_EQUIPMENT, false, () -> assertNull(joined(false)));
        });
        with(MOB_REPLACEMENT_CHANCE, 0.0, () -> assertNull(joined(false)));
        // A zombie whose roll failed joins again when its chunk reloads: it keeps its sword.
        var zombie = zombie(stack(f_42383_));
        // The same zombie is posted first at chance 0.0, then at 1.0. The null tier at the end
        // proves the second join did not roll again.
        for (double chance : new double[] {0.0, 1.0})
            with(MOB_REPLACEMENT_CHANCE, chance,
                    () -> MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(zombie, new Level(false))));
        assertNull(tier(zombie.m_21205_()));
    }

    @Test
    void worldEquipmentKeepsDesignedGear() {
        // Each kept mob carries a sign of deliberate gear: a custom name, an Unbreakable tag, an
        // AttributeModifiers tag, the f_42406_ item, or a sword registered under another
        // namespace. assertSame requires the very same stack object to stay in hand.
        var unbreakable = stack(f_42383_);
        unbreakable.m_41784_().m_128379_("Unbreakable", true);
        var modified = stack(f_42383_);
        modified.m_41784_().m_128365_("AttributeModifiers", new CompoundTag());
        var named = zombie(stack(f_42383_));
        named.m_6593_(Component.m_237113_("Bob"));
        // Registered as "othermod:silver_sword" so the compat code sees a sword that is not from
        // this mod's namespace.
        var otherMods = new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties());
        ForgeRegistries.ITEMS.register(new ResourceLocation("othermod", "silver_sword"), otherMods);
        for (Mob kept : List.of(named, zombie(unbreakable), zombie(modified), zombie(stack(f_42406_)),
                zombie(stack(otherMods)))) {
            var held = kept.m_21205_();
            WorldEquipmentCompat.equip(kept, 1.0);
            assertSame(held, kept.m_21205_());
        }
        // This control case proves that chance 1.0 does act on plain gear: the f_42433_ zombie
        // ends up with a gold-tier weapon.
        var plain = zombie(stack(f_42433_));
        WorldEquipmentCompat.equip(plain, 1.0);
        assertEquals(GOLD, tier(plain.m_21205_()));
    }

    @Test
    void otherModsEnchantmentsGoOnArsenalShieldsOnlyWhenAllowed() {
        // Its category accepts any ShieldItem, standing in for a shield enchantment that another
        // mod defines.
        var deflect = new Enchantment(Enchantment.Rarity.COMMON,
                EnchantmentCategory.create("SHIELD", item -> item instanceof ShieldItem), new EquipmentSlot[0]) {};
        ForgeRegistries.ENCHANTMENTS.register(new ResourceLocation("othermod", "deflect"), deflect);
        var tartsy = stack(ModItems.TARTSY_SHIELD.get());
        // With the default config the Tartsy shield accepts it. Switching SHIELD_ENCHANTMENTS off
        // locally makes the sun war item refuse it.
        assertTrue(deflect.m_6081_(tartsy));
        with(SHIELD_ENCHANTMENTS, false, () -> assertFalse(deflect.m_6081_(stack(ModItems.SUN_WAR.get()))));
        // A synced "shieldEnchantments" of 0 overrides the local config: the Tartsy shield now
        // refuses, while the f_42740_ stack still accepts. receive(null) in finally drops the
        // synced values before the next test.
        SyncedConfig.receive(Map.of("shieldEnchantments", 0d));
        try {
            assertFalse(deflect.m_6081_(tartsy));
            assertTrue(deflect.m_6081_(stack(f_42740_)));
        } finally {
            SyncedConfig.receive(null);
        }
    }

    @Test
    void recipeFollowsItsSwitch() throws Exception {
        var claws = json("claws_iron");
        assertTrue(loads(claws));
        // Turning the "claws" switch off makes the weapon condition fail, so the iron claws recipe
        // would not load.
        with(WEAPONS.get("claws"), false, () -> assertFalse(loads(claws)));
    }

    @Test
    void unknownSwitchIsOnAndStaffUsesStick() throws Exception {
        // An unknown switch name ("spoon") still passes, so unrecognised weapons count as enabled.
        // The blade staff file holds a "recipes" array: form 0 is refused, and form 1 loads and
        // uses minecraft:stick.
        assertTrue(loads(JsonParser.parseString("{conditions:[{type:'nanonaitors_arsenal:weapon',weapon:spoon}]}")));
        var forms = json("blade_staff_iron").getAsJsonArray("recipes");
        assertFalse(loads(forms.get(0)));
        assertTrue(loads(forms.get(1)));
        assertTrue(forms.get(1).toString().contains("minecraft:stick"));
    }

    @Test
    void jeiDropsAnOffFamily() {
        var removed = new ArrayList<ItemStack>();
        with(WEAPONS.get("scimitar"), false, () -> new ArsenalJeiPlugin().onRuntimeAvailable(() -> new IIngredientManager() {
            @Override
            public <V> void removeIngredientsAtRuntime(IIngredientType<V> type, Collection<V> ingredients) {
                removed.addAll((Collection<ItemStack>) ingredients);
            }
        }));
        assertTrue(has(removed, weapon(SCIMITAR, IRON)));
        assertFalse(has(removed, weapon(CLAWS, IRON)));
    }

    @Test
    void jeiHidesWhatPlayersCannotGet() {
        var hidden = JeiHiding.hiddenStacks();
        assertTrue(has(hidden, weapon(LINKED_CLAWS, IRON)));
        // Plain iron claws and f_42690_ stacks are not hidden by default, and DRAGONBONE must be
        // unavailable in this setup.
        assertFalse(has(hidden, weapon(CLAWS, IRON)) || has(hidden, f_42690_) || DRAGONBONE.available());
        for (WeaponTier tier : WeaponTier.activeValues()) {
            // Each active tier's scimitar is hidden exactly when that tier is unavailable. The
            // tier id serves as the failure message.
            assertEquals(!tier.available(), has(hidden, weapon(SCIMITAR, tier)), tier.id);
        }
        // With "long_chain" off, exactly three f_42690_ stacks are hidden. With the bulwark switch
        // off, the sun war item is hidden.
        with(ENCHANTMENTS.get("long_chain"), false, () -> assertEquals(3,
                JeiHiding.hiddenStacks().stream().filter(book -> book.m_150930_(f_42690_)).count()));
        with(WEAPONS.get("sun_war_bulwark"), false, () -> assertTrue(has(JeiHiding.hiddenStacks(), ModItems.SUN_WAR.get())));
    }

    @Test
    void withoutSupportedModsNothingIsRequired() {
        // With no supported level mod present, requirements stay inactive and the iron claws
        // require level 0.
        assertFalse(LevelRequirements.active());
        assertEquals(0, LevelRequirements.required(stack(weapon(CLAWS, IRON))));
    }
}
