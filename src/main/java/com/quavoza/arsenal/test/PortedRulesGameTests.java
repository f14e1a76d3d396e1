/*
 * Checks Arsenal's combat rules in a live test world by building fake players and inert zombies
 * with the small factories below. Each test equips weapons from ModItems and calls CombatEvents,
 * ScimitarCounter, TierEffects, BallPath, ChainLightning and the compat classes directly, then
 * compares health lost against a known 100. Rules that depend on time are checked by running
 * CombatEvents.onPlayerTick from a per-tick helper callback and asserting at fixed tick offsets.
 * Some tests change shared state, namely config values, listeners on the global Forge event bus
 * and stored player data. They restore it in finally blocks so later tests see the defaults again.
 */
package com.quavoza.arsenal.test;

import com.mojang.authlib.GameProfile;
import com.quavoza.arsenal.combat.BallPath;
import com.quavoza.arsenal.combat.ChainLightning;
import com.quavoza.arsenal.combat.ChainWeaponStats;
import com.quavoza.arsenal.combat.ClawSounds;
import com.quavoza.arsenal.combat.CombatEvents;
import com.quavoza.arsenal.combat.ParityRules;
import com.quavoza.arsenal.combat.ScimitarCounter;
import com.quavoza.arsenal.combat.TierEffects;
import com.quavoza.arsenal.compat.WorldEquipmentCompat;
import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.item.ArsenalWeaponItem;
import com.quavoza.arsenal.item.WeaponKind;
import com.quavoza.arsenal.item.WeaponTier;
import com.quavoza.arsenal.mixin.LivingDamageAccessor;
import com.quavoza.arsenal.registry.ModItems;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Server-side GameTests for Arsenal's combat rules in a live world.
 */
@GameTestHolder("nanonaitors_arsenal")
@PrefixGameTestTemplate(false)
public final class PortedRulesGameTests {

    /**
     * The private constructor means the class only holds static test methods and is never
     * instantiated.
     */
    private PortedRulesGameTests() {
    }

    /**
     * Builds a new fake player under a random UUID, so each call gets its own player rather than
     * one cached for an earlier profile. It places the player at the centre of relative block
     * (1,1,1) by adding 0.5 to x and z and zeroes its rotations, so every test starts facing the
     * same way. Tests that need another angle change the pitch afterwards.
     */
    private static FakePlayer player(GameTestHelper helper, String name) {
        FakePlayer player = FakePlayerFactory.get(helper.m_177100_(), new GameProfile(UUID.randomUUID(), name));
        BlockPos origin = helper.m_177449_(new BlockPos(1, 1, 1));
        player.m_6034_(origin.m_123341_() + 0.5, origin.m_123342_(), origin.m_123343_() + 0.5);
        player.m_146922_(0.0F);
        player.m_146926_(0.0F);
        player.m_5616_(0.0F);
        return player;
    }

    /**
     * Spawns a zombie at relative (1,1,z) and pins its stats: one flag set, one attribute zeroed,
     * maximum and current health set to 100. Tests read damage as 100 minus remaining health, so
     * those sums only hold while this baseline stays at 100. zombieAt is the same setup with a
     * chosen x.
     */
    private static Zombie dummy(GameTestHelper helper, int z) {
        Zombie target = helper.m_177176_(EntityType.f_20501_, new BlockPos(1, 1, z));
        target.m_21557_(true);
        target.m_21051_(Attributes.f_22284_).m_22100_(0.0);
        target.m_21051_(Attributes.f_22276_).m_22100_(100.0);
        target.m_21153_(100.0F);
        return target;
    }

    /**
     * Resolves the registered item for a kind and tier through ModItems and wraps it in a stack of
     * one.
     */
    private static ItemStack weapon(WeaponKind kind, WeaponTier tier) {
        return new ItemStack(ModItems.get(kind, tier).get());
    }

    // --- scimitar counter ------------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void scimitarBlockCounterEmpowersNextBash(GameTestHelper helper) {
        FakePlayer player = player(helper, "CounterTest");
        ItemStack main = weapon(WeaponKind.SCIMITAR, WeaponTier.IRON);
        ItemStack off = weapon(WeaponKind.SCIMITAR, WeaponTier.IRON);
        player.m_8061_(EquipmentSlot.MAINHAND, main);
        player.m_8061_(EquipmentSlot.OFFHAND, off);

        Zombie attacker = dummy(helper, 3);
        Zombie target = dummy(helper, 2);

        // The counter must start uncharged, or the bash below could pass without any block having
        // happened.
        helper.m_246336_(!ScimitarCounter.isCharged(player), "No counter before a block");
        // With a scimitar in each hand, starting a use on the main hand must put the player into
        // the guarding state that the block path checks.
        player.m_6672_(InteractionHand.MAIN_HAND);
        helper.m_246336_(ParityRules.guarding(player), "Dual scimitars guard");

        // A 4-damage hit from the zombie at z=3 goes straight to CombatEvents.onLivingAttack. Its
        // boolean result is read as whether the hit was blocked, and that block is what must
        // charge ScimitarCounter.
        boolean blocked = CombatEvents.onLivingAttack(new LivingAttackEvent(
                player, player.m_269291_().m_269333_(attacker), 4.0F));
        helper.m_246336_(blocked && ScimitarCounter.isCharged(player),
                "A blocked hit readies the counter");

        // The expected bash is the two hands' attack damage, each computed per stack by
        // ParityRules, summed and then multiplied by the configured counter multiplier. For
        // example, two hands of 5 each give 10 × 1.3 = 13.
        float combined = (float) (ParityRules.attribute(player, main, Attributes.f_22281_)
                + ParityRules.attribute(player, off, Attributes.f_22281_));
        // This control call must land the empowered hit on the nearer zombie at z=2, which stands
        // between the player and the attacker. The 0.02 tolerance absorbs float rounding in the
        // product.
        CombatEvents.handleControl(player, CombatEvents.SCIMITAR_BASH, true);
        float expected = combined * ArsenalConfig.SCIMITAR_COUNTER_MULTIPLIER.get().floatValue();
        helper.m_246336_(Math.abs(target.m_21223_() - (100.0F - expected)) < 0.02F,
                "Bash deals combined dual-wield damage x1.3, got " + (100.0F - target.m_21223_())
                        + " expected " + expected);
        // One bash clears the charge, so a second bash right after would deal normal damage.
        helper.m_246336_(!ScimitarCounter.isCharged(player), "The counter is used up by one bash");
        // counterDamage is also checked on its own: 10 × 1.3 gives 13 within 0.001.
        helper.m_246336_(Math.abs(ScimitarCounter.counterDamage(10.0F, 1.3) - 13.0F) < 0.001F,
                "x1.3 multiplier");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void scimitarCounterFadesAndIgnoresOtherWeapons(GameTestHelper helper) {
        FakePlayer player = player(helper, "CounterFade");
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        // With only a non-scimitar item in the main hand and nothing in the off hand, a block must
        // leave the counter uncharged.
        ScimitarCounter.blocked(player);
        helper.m_246336_(!ScimitarCounter.isCharged(player), "Blocking without a scimitar gives no counter");

        // A scimitar in the off hand alone is enough for a block to charge the counter.
        player.m_8061_(EquipmentSlot.OFFHAND, weapon(WeaponKind.SCIMITAR, WeaponTier.WOOD));
        ScimitarCounter.blocked(player);
        helper.m_246336_(ScimitarCounter.isCharged(player), "A scimitar in either hand counts");

        Zombie target = dummy(helper, 2);
        // hurtWithStack gets the main-hand stack, which is still the non-scimitar item, with 5
        // damage. The target must drop from 100 to 95 and the charge must survive, so only a
        // scimitar hit spends it.
        TierEffects.hurtWithStack(player.m_21205_(), target,
                player.m_269291_().m_269075_(player), 5.0F);
        helper.m_246336_(Math.abs(target.m_21223_() - 95.0F) < 0.01F
                        && ScimitarCounter.isCharged(player),
                "A sword hit is not a scimitar hit and keeps the counter");

        // The config value is in seconds and is multiplied by 20 ticks per second. The default of
        // 5 seconds therefore gives a 100-tick window.
        long window = ArsenalConfig.SCIMITAR_COUNTER_SECONDS.get().longValue() * 20L;
        helper.m_246336_(window == 100L, "Five second default window");
        // Instead of waiting out the 100 ticks, the stored ArsenalScimitarCounterUntil value is
        // rewritten to one less than the level's current time. isCharged must then read that
        // stored value against the clock and report false.
        player.getPersistentData().m_128356_("ArsenalScimitarCounterUntil",
                helper.m_177100_().m_46467_() - 1L);
        helper.m_246336_(!ScimitarCounter.isCharged(player), "The counter fades after its window");
        helper.m_177412_();
    }

    // --- scimitar hit effects --------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void scimitarNoLongerWeakensByDefault(GameTestHelper helper) {
        FakePlayer player = player(helper, "NoWeakness");
        ItemStack scimitar = weapon(WeaponKind.SCIMITAR, WeaponTier.DIAMOND);
        player.m_8061_(EquipmentSlot.MAINHAND, scimitar);

        Zombie target = dummy(helper, 2);
        // The EFFECTS config entry scimitarHitExtra must default to an empty list, and the key
        // scimitarHit must not exist in the map at all.
        helper.m_246336_(ArsenalConfig.EFFECTS.get("scimitarHitExtra").get().isEmpty(),
                "scimitarHitExtra is empty by default");
        helper.m_246336_(!ArsenalConfig.EFFECTS.containsKey("scimitarHit"),
                "Old scimitarHit list renamed");
        // A 2-damage hit from a diamond scimitar through hurtWithStack must apply none of the
        // checked effect while that list is empty.
        TierEffects.hurtWithStack(scimitar, target,
                player.m_269291_().m_269075_(player), 2.0F);
        helper.m_246336_(target.m_21124_(MobEffects.f_19613_) == null,
                "No Weakness by default");
        helper.m_177412_();
    }

    // --- ball and chain --------------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void spinningBallBlocksAndShovesWithKnockback(GameTestHelper helper) {
        FakePlayer player = player(helper, "BallGuard");
        ItemStack ball = weapon(WeaponKind.BALL_AND_CHAIN, WeaponTier.IRON);
        // The level-2 enchantment is what the shove check relies on; guardKnockback(2) is asserted
        // below to be 1.4.
        ball.m_41663_(Enchantments.f_44980_, 2);
        player.m_8061_(EquipmentSlot.MAINHAND, ball);

        // No crouch key: holding use in the main hand spins the ball.
        ball.m_41682_(helper.m_177100_(), player, InteractionHand.MAIN_HAND);
        // Using the ball in the main hand must both start an item use and make ballSpinning true,
        // with no sneaking involved.
        helper.m_246336_(player.m_6117_() && CombatEvents.ballSpinning(player),
                "Holding use spins the ball, no crouching needed");

        Zombie attacker = dummy(helper, 2);
        // A second zombie at z=0, on the opposite side of the player from the one at z=2, keeps
        // default stats. It serves only as the source of a hit from behind.
        Zombie behind = helper.m_177176_(EntityType.f_20501_, new BlockPos(1, 1, 0));
        // Velocity is captured before the blocked hit so the shove can be measured as a gain along
        // z.
        Vec3 before = attacker.m_20184_();
        helper.m_246336_(CombatEvents.onLivingAttack(new LivingAttackEvent(
                        player, player.m_269291_().m_269333_(attacker), 4.0F)),
                "The spin blocks a hit from the front");
        // A blocked 4-damage hit costs the fresh ball half of that, 2 durability points.
        helper.m_246336_(ball.m_41773_() == 2, "Blocking wears the ball by half the damage");
        // The attacker must keep all 100 health and gain more than 0.1 of z velocity, which pushes
        // it away from the player at z=1.
        helper.m_246336_(attacker.m_21223_() == 100.0F
                        && attacker.m_20184_().f_82481_ > before.f_82481_ + 0.1,
                "Knockback shoves the attacker away unhurt");
        helper.m_246336_(CombatEvents.onLivingAttack(new LivingAttackEvent(
                        player, player.m_269291_().m_269333_(behind), 4.0F)),
                "And a hit from behind");
        // A damage source the message calls falling must not be blocked by the spin, even though
        // the front and back hits were.
        helper.m_246336_(!CombatEvents.onLivingAttack(new LivingAttackEvent(
                        player, player.m_269291_().m_268989_(), 4.0F)),
                "Falling is not blocked");

        // guardKnockback gives 0 at level 0 and 1.4 at level 2, within 0.001.
        helper.m_246336_(CombatEvents.guardKnockback(0) == 0.0F
                        && Math.abs(CombatEvents.guardKnockback(2) - 1.4F) < 0.001F,
                "Shove scales with the Knockback level");

        // A thrown ball never blocks.
        CombatEvents.handleControl(player, CombatEvents.BALL_THROW, true);
        // Once this control call has started a throw, the same front hit must no longer be
        // blocked, because a ball that is out cannot guard.
        helper.m_246336_(!CombatEvents.onLivingAttack(new LivingAttackEvent(
                        player, player.m_269291_().m_269333_(attacker), 4.0F)),
                "A thrown ball never blocks");

        // Spinning needs an empty other hand.
        player.m_5810_();
        // After the reset call above, an item goes into the off hand. Using the ball again must
        // start no use, because spinning needs the other hand empty.
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42000_));
        ball.m_41682_(helper.m_177100_(), player, InteractionHand.MAIN_HAND);
        helper.m_246336_(!player.m_6117_(), "Spinning needs an empty offhand");
        helper.m_177412_();
    }

    /**
     * The throw and spin tests read the player's attack damage, or throw right after equipping.
     * Without this call they would see the values from before the weapon was equipped.
     */
    private static void applyHeld(Player player) {
        // Apply the held weapon's attribute modifiers without waiting for an entity tick.
        player.m_21204_().m_22178_(
                player.m_21205_().m_41638_(EquipmentSlot.MAINHAND));
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge", m_177042_ = 160)
    public static void ballThrowsAtOnceAndAgainWhenBack(GameTestHelper helper) {
        FakePlayer player = player(helper, "BallThrows");
        // Pitching the view to −90 and filling the off hand means the throw figures checked below
        // must hold regardless of either.
        player.m_146926_(-90.0F);
        player.m_8061_(EquipmentSlot.MAINHAND, weapon(WeaponKind.BALL_AND_CHAIN, WeaponTier.IRON));
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42000_));
        applyHeld(player);

        CombatEvents.handleControl(player, CombatEvents.BALL_THROW, true);
        // ballThrow returns an array whose slots the messages read as charge, reach, ticks out and
        // wait before the next throw. One click must give 1, about 4 blocks, 16 and 16, with null
        // meaning no throw is active.
        double[] thrown = CombatEvents.ballThrow(player);
        helper.m_246336_(thrown != null && thrown[0] == 1.0
                        && Math.abs(thrown[1] - 4.0) < 0.01 && thrown[2] == 16.0 && thrown[3] == 16.0,
                "One click throws at once, 4 blocks, 16 ticks, an offhand item doesn't slow it: "
                        + Arrays.toString(thrown));
        // A throw must not leave an item use running.
        helper.m_246336_(!player.m_6117_(),
                "A throw is no use action: it does not slow walking");

        // A click while the ball is out throws again at once.
        CombatEvents.handleControl(player, CombatEvents.BALL_THROW, true);
        // A second click has just been sent while the first ball is still out. From here every
        // tick runs the player tick handler and counts any tick on which ballThrow reports nothing
        // active.
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        // The one-element array lets the lambda increment the count.
        int[] gaps = {0};
        helper.m_177423_(() -> {
            CombatEvents.onPlayerTick(tick);
            if (CombatEvents.ballThrow(player) == null) {
                gaps[0]++;
            }
        });
        // At tick 20 the first throw's 16 ticks are over. No gap may have been counted and a throw
        // must still be active, so the second click's throw began the moment the first ended.
        helper.m_177306_(20L, () -> {
            helper.m_246336_(gaps[0] == 0 && CombatEvents.ballThrow(player) != null,
                    "A click while it is out throws again without a gap: " + gaps[0]);
        });
        // By tick 40 both 16-tick throws are finished and no third one has started.
        helper.m_177306_(40L, () -> {
            helper.m_246336_(CombatEvents.ballThrow(player) == null, "Two clicks are two throws");
            helper.m_177412_();
        });
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge", m_177042_ = 200)
    public static void ballSpinChargesTheNextThrow(GameTestHelper helper) {
        FakePlayer player = player(helper, "BallSpin");
        ItemStack ball = weapon(WeaponKind.BALL_AND_CHAIN, WeaponTier.IRON);
        player.m_8061_(EquipmentSlot.MAINHAND, ball);
        applyHeld(player);

        Zombie target = dummy(helper, 2);
        target.m_21051_(Attributes.f_22278_).m_22100_(1.0);
        // Attack damage is read after applyHeld, so it includes the iron ball's modifiers; each
        // spin hit must deal half of it.
        float full = (float) player.m_21133_(Attributes.f_22281_);

        // Spin speed is the weapon's attack-speed setting plus 0.15.
        int turn = ChainWeaponStats.ballSpinTicks(player, ball);
        // ballSpinTicks for the iron ball must be 31 ticks per turn. The charge schedule below is
        // built from this value, so changing the spin speed shifts every later checkpoint.
        helper.m_246336_(turn == 31, "Spin speed is attack speed + 0.15: " + turn);

        // Starting the use and running one tick must land the first spin hit immediately at charge
        // 1.
        ball.m_41682_(helper.m_177100_(), player, InteractionHand.MAIN_HAND);
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        CombatEvents.onPlayerTick(tick);
        helper.m_246336_(CombatEvents.ballSpinCharge(player) == 1,
                "The first hit comes at once and is charge 1");
        helper.m_246336_(Math.abs((100.0F - target.m_21223_()) - full / 2.0F) < 0.01F,
                "Spin hits do half damage: " + (100.0F - target.m_21223_()) + " of " + full);
        // From here the tick handler runs on every tick.
        helper.m_177423_(() -> CombatEvents.onPlayerTick(tick));

        // Charge rises by one per turn. That gives charge 2 at 1 + 31 = 32 ticks and charge 3 at 1
        // + 62 = 63 ticks, where the use is stopped.
        helper.m_177306_(1 + turn, () -> {
            helper.m_246336_(CombatEvents.ballSpinCharge(player) == 2, "One turn: charge 2");
        });
        helper.m_177306_(1 + turn * 2, () -> {
            helper.m_246336_(CombatEvents.ballSpinCharge(player) == 3, "Two turns: charge 3");
            player.m_5810_();
        });
        // Five ticks after release, at 6 + 62 = 68, a throw aimed straight up must still carry
        // charge 3 and reach beyond 11.9 blocks, against about 4 blocks at charge 1. The throw
        // must also reset the spin charge to 0.
        helper.m_177306_(6 + turn * 2, () -> {
            player.m_146926_(-90.0F);
            CombatEvents.handleControl(player, CombatEvents.BALL_THROW, true);
            double[] thrown = CombatEvents.ballThrow(player);
            helper.m_246336_(thrown != null && thrown[0] == 3.0 && thrown[1] > 11.9,
                    "Letting go keeps the charge for a moment: " + Arrays.toString(thrown));
            helper.m_246336_(CombatEvents.ballSpinCharge(player) == 0,
                    "One throw spends every charge");
            helper.m_177412_();
        });
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge", m_177042_ = 200)
    public static void ballSpinChargeFades(GameTestHelper helper) {
        FakePlayer player = player(helper, "BallFade");
        player.m_146926_(-90.0F);
        ItemStack ball = weapon(WeaponKind.BALL_AND_CHAIN, WeaponTier.IRON);
        player.m_8061_(EquipmentSlot.MAINHAND, ball);
        applyHeld(player);

        ball.m_41682_(helper.m_177100_(), player, InteractionHand.MAIN_HAND);
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        helper.m_177423_(() -> CombatEvents.onPlayerTick(tick));
        // At tick 40, more than one 31-tick turn in, the charge is 2 and the use is then released.
        helper.m_177306_(40L, () -> {
            helper.m_246336_(CombatEvents.ballSpinCharge(player) == 2, "Charged");
            player.m_5810_();
        });
        // Fourteen ticks after release, a throw must be back at charge 1. The message puts the
        // hold time at 10 ticks, so the stored charge has lapsed by this point.
        helper.m_177306_(54L, () -> {
            CombatEvents.handleControl(player, CombatEvents.BALL_THROW, true);
            helper.m_246336_(CombatEvents.ballThrow(player)[0] == 1.0,
                    "The charge is gone after 10 ticks");
            helper.m_177412_();
        });
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void ballChargesSkipOnlyWithMatchingSet(GameTestHelper helper) {
        FakePlayer player = player(helper, "BallSets");
        // nextBallCharge takes the player, a tier and the current charge and returns the next
        // charge. Without matching armour, gold goes from 1 to 2 and stays at 3 from 3.
        helper.m_246336_(TierEffects.nextBallCharge(player, WeaponTier.GOLD, 1) == 2
                        && TierEffects.nextBallCharge(player, WeaponTier.GOLD, 3) == 3,
                "Gold charges 1, 2, 3 like the rest");

        // With the four gold pieces the message calls the gold set, gold steps from 0 to 1 and
        // then from 1 to 3, skipping 2. An iron ball with the same armour still goes from 1 to 2,
        // so only armour of the weapon's own metal changes the steps.
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42476_));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42477_));
        player.m_8061_(EquipmentSlot.LEGS, new ItemStack(Items.f_42478_));
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(Items.f_42479_));
        helper.m_246336_(TierEffects.nextBallCharge(player, WeaponTier.GOLD, 0) == 1
                        && TierEffects.nextBallCharge(player, WeaponTier.GOLD, 1) == 3,
                "With the gold set, 1 then 3");
        helper.m_246336_(TierEffects.nextBallCharge(player, WeaponTier.IRON, 1) == 2,
                "Only its own metal counts");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void ballNearWallKeepsItsTurn(GameTestHelper helper) {
        FakePlayer player = player(helper, "BallWall");
        player.m_8061_(EquipmentSlot.MAINHAND, weapon(WeaponKind.BALL_AND_CHAIN, WeaponTier.IRON));
        applyHeld(player);

        // A stone wall right ahead of the player.
        for (int y = 1; y <= 3; y++) {
            // This fills x 0 to 2, y 1 to 3 at z=2, one block in front of the player at z=1.
            for (int x = 0; x <= 2; x++) {
                helper.m_177245_(new BlockPos(x, y, 2), Blocks.f_50069_);
            }
        }
        CombatEvents.handleControl(player, CombatEvents.BALL_THROW, true);
        double[] thrown = CombatEvents.ballThrow(player);
        // The blocked throw must return in under 8 ticks, against 16 in the open, while the wait
        // before the next throw stays at 16. A cut throw therefore does not speed up the throwing
        // rhythm.
        helper.m_246336_(thrown[2] < 8.0 && thrown[3] == 16.0,
                "Back sooner, next throw in 16 ticks: " + Arrays.toString(thrown));
        helper.m_177412_();
    }

    // --- held morning star charge ----------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge", m_177042_ = 120)
    public static void fullMorningStarChargeDoublesDamage(GameTestHelper helper) {
        FakePlayer player = player(helper, "StarDouble");
        ItemStack star = weapon(WeaponKind.MORNING_STAR, WeaponTier.IRON);
        player.m_8061_(EquipmentSlot.MAINHAND, star);
        applyHeld(player);
        float full = (float) player.m_21133_(Attributes.f_22281_);

        Zombie target = dummy(helper, 2);
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        // A private LivingEntity field named f_20922_ is written to 1000 on the player by
        // reflection before any input is given.
        ObfuscationReflectionHelper.setPrivateValue(LivingEntity.class, player, 1000, "f_20922_");
        // The control input is held and the tick handler runs on every tick up to 45.
        helper.m_177423_(() -> {
            if (helper.m_177436_() <= 45L) {
                CombatEvents.handleControl(player, CombatEvents.MORNING_STAR, true);
                CombatEvents.onPlayerTick(tick);
            }
        });
        // At tick 46 the input is released, and the zombie ahead must lose twice the attack
        // damage, within 0.05.
        helper.m_177306_(46L, () -> {
            CombatEvents.handleControl(player, CombatEvents.MORNING_STAR, false);
            helper.m_246336_(Math.abs((100.0F - target.m_21223_()) - full * 2.0F) < 0.05F,
                    "x2 at full charge: " + (100.0F - target.m_21223_()) + " of " + full);
            helper.m_177412_();
        });
    }

    // --- weapon multipliers ----------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void weaponMultipliersScaleWholeValues(GameTestHelper helper) {
        ItemStack staff = weapon(WeaponKind.BLADE_STAFF, WeaponTier.IRON);
        FakePlayer player = player(helper, "Multipliers");
        // held computes a weapon's figure for an attribute: the player's own value for that
        // attribute plus the amount of the first main-hand modifier on the stack. A config
        // multiplier therefore shows up directly, and the iron blade staff gives 6.0 damage.
        BiFunction<ItemStack, Attribute, Double> held =
                (stack, attribute) -> player.m_21172_(attribute)
                        + stack.m_41638_(EquipmentSlot.MAINHAND)
                                .get(attribute).iterator().next().m_22218_();

        double damage = held.apply(staff, Attributes.f_22281_);
        double speed = held.apply(staff, Attributes.f_22283_);
        helper.m_246336_(damage == 6.0, "Iron Blade Staff damage: " + damage);

        // The config values are global, so finally puts both multipliers back to 1.0 even when a
        // check throws. Otherwise later tests would see scaled blade staff stats.
        try {
            ArsenalConfig.DAMAGE.get("blade_staff").set(1.5);
            ArsenalConfig.SPEED.get("blade_staff").set(0.5);
            // With damage × 1.5 the staff reads 9.0 instead of 6.0. Speed must be half its earlier
            // value, within 1e-6.
            helper.m_246336_(Math.abs(held.apply(staff, Attributes.f_22281_) - damage * 1.5) < 1.0e-6,
                    "Damage x1.5");
            helper.m_246336_(Math.abs(held.apply(staff, Attributes.f_22283_) - speed * 0.5) < 1.0e-6,
                    "Speed x0.5");

            ItemStack flail = weapon(WeaponKind.FLAIL, WeaponTier.IRON);
            // An iron flail must still read 5.0, so the multiplier is keyed to blade_staff alone.
            helper.m_246336_(held.apply(flail, Attributes.f_22281_) == 5.0, "Other weapons keep theirs");
        } finally {
            ArsenalConfig.DAMAGE.get("blade_staff").set(1.0);
            ArsenalConfig.SPEED.get("blade_staff").set(1.0);
        }
        // The same stack object, made before any config change, reads 6.0 again after the reset.
        // The multiplier is therefore applied when the modifiers are read, not when the stack was
        // created.
        helper.m_246336_(held.apply(staff, Attributes.f_22281_) == damage, "Back to normal");
        helper.m_177412_();
    }

    // --- ball throw ------------------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void ballThrowGeometry(GameTestHelper helper) {
        for (int charge = 1; charge <= 3; charge++) {
            // For charges 1 to 3, the hit radius is 1.3 × visualBallRadius and the crash radius is
            // 0.8 × it. The visual radius equals the throw model scale × 5/16, so a scale of 1.6
            // would give 0.5, a hit radius of 0.65 and a crash radius of 0.4.
            double visual = BallPath.visualBallRadius(charge);
            helper.m_246336_(Math.abs(BallPath.hitRadius(charge) - visual * 1.3) < 1.0e-9,
                    "Hit radius is 1.3x the drawn ball");
            helper.m_246336_(Math.abs(BallPath.crashRadius(charge) - visual * 0.8) < 1.0e-9,
                    "Crash radius is 0.8x the drawn ball");
            helper.m_246336_(Math.abs(visual - BallPath.throwModelScale(charge) * 5.0 / 16.0) < 1.0e-9,
                    "Radius matches the drawn head");
        }

        // throwDuration takes the full duration, the distance actually reached and the full reach.
        // Reaching 6 of 12 blocks halves 20 ticks to 10, and 12 of 12 keeps 20. Reaching 0.2 of 12
        // would scale to 0.33 ticks but must give 4, so very short throws still last a few ticks.
        helper.m_246336_(BallPath.throwDuration(20, 6.0, 12.0) == 10,
                "A throw cut to half keeps its speed (half the time)");
        helper.m_246336_(BallPath.throwDuration(20, 12.0, 12.0) == 20, "A clear throw keeps its time");
        helper.m_246336_(BallPath.throwDuration(20, 0.2, 12.0) == 4, "Very short throws still take a few ticks");

        // A stone wall at z=6, spanning x −1 to 3 and y 0 to 3, lies five blocks ahead along the
        // throw.
        for (int y = 0; y <= 3; y++) {
            for (int x = -1; x <= 3; x++) {
                helper.m_177245_(new BlockPos(x, y, 6), Blocks.f_50069_);
            }
        }
        BlockPos origin = helper.m_177449_(new BlockPos(1, 1, 1));
        // The throw starts at the centre of the player's block, 1.25 above its base. wallFace is
        // the z distance from there to the near edge of the z=6 blocks: 6 − 1.5 = 4.5.
        Vec3 waist = new Vec3(origin.m_123341_() + 0.5, origin.m_123342_() + CombatEvents.WAIST,
                origin.m_123343_() + 0.5);
        double radius = BallPath.crashRadius(2);
        double wallFace = helper.m_177449_(new BlockPos(1, 1, 6)).m_123343_() - waist.f_82481_;
        // stopDistance along +z with 12 blocks of reach and the charge-2 crash radius must return
        // 4.5 minus that radius, within 0.01, so the ball's surface stops at the wall. cutShort
        // must then report the 12-block throw as cut.
        double stop = BallPath.stopDistance(helper.m_177100_(), waist,
                new Vec3(0.0, 0.0, 1.0), 12.0, radius);
        helper.m_246336_(Math.abs(stop - (wallFace - radius)) < 0.01,
                "Stops with the ball surface at the wall: " + stop);
        helper.m_246336_(BallPath.cutShort(stop, 12.0), "The wall cuts the throw short");

        // With only 3 blocks of reach the wall is never met, and exactly 3.0 comes back.
        helper.m_246336_(BallPath.stopDistance(helper.m_177100_(), waist,
                new Vec3(0.0, 0.0, 1.0), 3.0, radius) == 3.0, "Clear path keeps its reach");
        // travel(reach, progress) is the distance out at a point in the throw: the full 4 blocks
        // at progress 0.5 and zero again at 1.0.
        helper.m_246336_(Math.abs(BallPath.travel(4.0, 0.5) - 4.0) < 1.0e-9
                        && BallPath.travel(4.0, 1.0) < 1.0e-9,
                "Out and back");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void shieldTypeOffhandOwnsRightClick(GameTestHelper helper) {
        FakePlayer player = player(helper, "ShieldPriority");
        ItemStack staff = weapon(WeaponKind.BLADE_STAFF, WeaponTier.IRON);
        player.m_8061_(EquipmentSlot.MAINHAND, staff);

        // The two Arsenal items and the vanilla item must all count as off-hand guards for
        // offhandGuard.
        ItemStack[] guards = {
                new ItemStack(ModItems.TARTSY_SHIELD.get()),
                new ItemStack(ModItems.SUN_WAR.get()),
                new ItemStack(Items.f_42740_)
        };
        for (ItemStack guard : guards) {
            player.m_8061_(EquipmentSlot.OFFHAND, guard);
            helper.m_246336_(ArsenalWeaponItem.offhandGuard(player),
                    "Shield-type offhand detected: " + guard);
        }

        // Main-hand weapons pass the right-click to a shield-type offhand.
        player.m_8061_(EquipmentSlot.OFFHAND,
                new ItemStack(ModItems.TARTSY_SHIELD.get()));
        // With a guard in the off hand, using the ball in the main hand must return PASS and start
        // no use, which leaves the right-click to the off-hand item.
        ItemStack ball = weapon(WeaponKind.BALL_AND_CHAIN, WeaponTier.IRON);
        player.m_8061_(EquipmentSlot.MAINHAND, ball);
        player.m_20260_(true);
        InteractionResultHolder<ItemStack> result =
                ball.m_41682_(helper.m_177100_(), player, InteractionHand.MAIN_HAND);
        helper.m_246336_(result.m_19089_() == InteractionResult.PASS
                        && !player.m_6117_(),
                "The main-hand weapon passes the right-click to the shield");

        // An ordinary offhand item is not a guard.
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42398_));
        // An ordinary off-hand item is rejected by offhandGuard.
        helper.m_246336_(!ArsenalWeaponItem.offhandGuard(player),
                "Ordinary items are not guards");
        helper.m_177412_();
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void ballThrowEndKeepsOtherRaisedItem(GameTestHelper helper) {
        FakePlayer player = player(helper, "DefenderStandIn");
        ItemStack ball = weapon(WeaponKind.BALL_AND_CHAIN, WeaponTier.IRON);
        player.m_8061_(EquipmentSlot.MAINHAND, ball);
        player.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42411_));
        player.m_150109_().m_36054_(new ItemStack(Items.f_42412_));

        // The throw is started and ticked once before the off-hand use begins, so the use starts
        // while the ball is already out.
        CombatEvents.handleControl(player, CombatEvents.BALL_THROW, true);
        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        CombatEvents.onPlayerTick(tick);

        // Stand-in for the defender: raising the other hand while the ball is out.
        player.m_6672_(InteractionHand.OFF_HAND);
        helper.m_246336_(player.m_6117_() && player.m_7655_() == InteractionHand.OFF_HAND,
                "Off-hand item raised");
        helper.m_246336_(CombatEvents.ballThrow(player) != null, "The ball is thrown");
        helper.m_246336_(player.m_6117_() && player.m_7655_() == InteractionHand.OFF_HAND,
                "Throwing keeps it raised");

        // Keep ticking until the throw completes and tears itself down.
        helper.m_177423_(() -> CombatEvents.onPlayerTick(tick));
        // By tick 60 the throw must have finished and cleaned up. The off-hand use must still be
        // active and report OFF_HAND, and the message prints the use flag, hand and used item to
        // show which part failed.
        helper.m_177306_(60L, () -> {
            helper.m_246336_(CombatEvents.ballThrow(player) == null, "The throw finished");
            helper.m_246336_(player.m_6117_() && player.m_7655_() == InteractionHand.OFF_HAND,
                    "The end of the throw keeps the raised off-hand item up (using="
                            + player.m_6117_() + " hand=" + player.m_7655_()
                            + " item=" + player.m_21211_() + ")");
            helper.m_177412_();
        });
    }

    // --- world-equipment compat ------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void worldEquipmentKeepsDesignedGear(GameTestHelper helper) {
        // isSpecialStack treats enchantments and wear as ordinary. Both a plain sword and one with
        // an enchantment and 5 damage must be replaceable.
        ItemStack plain = new ItemStack(Items.f_42383_);
        helper.m_246336_(!WorldEquipmentCompat.isSpecialStack(plain), "Plain sword can be swapped");

        plain.m_41663_(Enchantments.f_44977_, 1);
        plain.m_41721_(5);
        helper.m_246336_(!WorldEquipmentCompat.isSpecialStack(plain), "Enchanted, worn sword can be swapped");

        // A custom name, an Unbreakable tag or an added attack-damage modifier each make a stack
        // special enough to keep.
        ItemStack named = new ItemStack(Items.f_42383_);
        named.m_41714_(Component.m_237113_("Stone Breaker"));
        helper.m_246336_(WorldEquipmentCompat.isSpecialStack(named), "Named sword is kept");

        ItemStack unbreakable = new ItemStack(Items.f_42383_);
        unbreakable.m_41784_().m_128379_("Unbreakable", true);
        helper.m_246336_(WorldEquipmentCompat.isSpecialStack(unbreakable), "Unbreakable sword is kept");

        ItemStack attributes = new ItemStack(Items.f_42383_);
        attributes.m_41643_(Attributes.f_22281_,
                new AttributeModifier("legendary", 10.0,
                        AttributeModifier.Operation.ADDITION),
                EquipmentSlot.MAINHAND);
        helper.m_246336_(WorldEquipmentCompat.isSpecialStack(attributes), "Attribute gear is kept");

        // Named mobs keep their gear; plain ones get Arsenal weapons.
        Zombie namedMob = helper.m_177176_(EntityType.f_20501_, new BlockPos(1, 1, 1));
        // The named mob must keep its sword through equip with 1.0 as the second argument. The
        // unnamed one at (2,1,1) must have its sword replaced by an ArsenalWeaponItem.
        namedMob.m_6593_(Component.m_237113_("Bob"));
        namedMob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        WorldEquipmentCompat.equip(namedMob, 1.0);
        helper.m_246336_(namedMob.m_21205_().m_150930_(Items.f_42383_),
                "Named mobs keep their weapon");

        Zombie plainMob = helper.m_177176_(EntityType.f_20501_, new BlockPos(2, 1, 1));
        plainMob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
        WorldEquipmentCompat.equip(plainMob, 1.0);
        helper.m_246336_(plainMob.m_21205_().m_41720_()
                        instanceof ArsenalWeaponItem,
                "Plain mob gear still becomes Arsenal");
        helper.m_177412_();
    }

    // --- claw combo ------------------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void clawsRingEveryThirdHit(GameTestHelper helper) {
        // ringsOn is true on multiples of three: false for 1 and 2, true for 3 and 6.
        helper.m_246336_(!(ClawSounds.ringsOn(1L)
                        || ClawSounds.ringsOn(2L)),
                "Ring on every third hit");
        helper.m_246336_(ClawSounds.ringsOn(3L)
                        && ClawSounds.ringsOn(6L),
                "Ring on every third hit");

        // Hits in one combo window count up.
        FakePlayer player = player(helper, "ClawCombo");
        // Three slashes in a row on a new player must return the running combo count as 1, 2 and
        // 3.
        long first = ClawSounds.slash(player);
        long second = ClawSounds.slash(player);
        long third = ClawSounds.slash(player);
        helper.m_246336_(first == 1L && second == 2L && third == 3L,
                "Hits in one combo count up");
        helper.m_177412_();
    }

    // --- Blade Staff recipe ----------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void bladeStaffUsesPoleRecipeShape(GameTestHelper helper) {
        // Looks up blade_staff_iron in the level's recipe manager. The message says the recipe
        // loads through its conditional form, so an empty result means that form was not accepted.
        Optional<? extends Recipe<?>> recipe =
                helper.m_177100_().m_7465_().m_44043_(
                        new ResourceLocation("nanonaitors_arsenal", "blade_staff_iron"));
        helper.m_246336_(recipe.isPresent(), "Blade Staff recipe loads through its conditional form");

        // The expected handle depends on whether spartanweaponry is loaded: its pole if so,
        // otherwise the vanilla stick. At least one recipe ingredient must accept a stack of it.
        boolean spartan = ModList.get().isLoaded("spartanweaponry");
        Item handle = ForgeRegistries.ITEMS.getValue(
                new ResourceLocation(
                        spartan ? "spartanweaponry" : "minecraft", spartan ? "pole" : "stick"));
        helper.m_246336_(recipe.get().m_7527_().stream().anyMatch(
                        ingredient -> ingredient.test(new ItemStack(handle))),
                "Uses Spartan's Pole when installed, otherwise a stick");
        helper.m_177412_();
    }

    // --- segment distance -------------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void segmentDistanceMath(GameTestHelper helper) {
        Vec3 zero = Vec3.f_82478_;
        // Segments that cross are at distance zero.
        helper.m_246336_(Math.abs(CombatEvents.segmentDistanceSqr(zero, new Vec3(0, 0, 4),
                new Vec3(-2, 0, 2), new Vec3(2, 0, 2))) < 1.0e-9,
                "Crossing segments touch");
        // segmentDistanceSqr returns the squared distance between two segments. Two segments along
        // z, at x=0 and at x=1, are 1 apart, which squares to 1.
        helper.m_246336_(Math.abs(CombatEvents.segmentDistanceSqr(zero, new Vec3(0, 0, 4),
                new Vec3(1, 0, 0), new Vec3(1, 0, 4)) - 1.0) < 1.0e-9,
                "Parallel segments one block apart");
        // Here the second segment is the single point (0,3,6). Its nearest point on the first
        // segment is the end (0,0,4), giving 0² + 3² + 2² = 13, so a zero-length segment measures
        // to an endpoint.
        helper.m_246336_(Math.abs(CombatEvents.segmentDistanceSqr(zero, new Vec3(0, 0, 4),
                new Vec3(0, 3, 6), new Vec3(0, 3, 6)) - 13.0) < 1.0e-9,
                "Point beyond the end measures to the end");
        helper.m_177412_();
    }

    // --- projectile smash --------------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge", m_177042_ = 120)
    public static void thrownBallSmashesProjectiles(GameTestHelper helper) {
        FakePlayer player = player(helper, "BallSmash");
        player.m_8061_(EquipmentSlot.MAINHAND, weapon(WeaponKind.BALL_AND_CHAIN, WeaponTier.IRON));

        // One projectile owned by someone else in the flight path, one owned by the wielder.
        Arrow foreign = helper.m_177173_(EntityType.f_20548_, new Vec3(1.5, 2, 3.5));
        // Two arrows sit 0.2 apart in x at z=3.5, ahead of the player. Only the second has the
        // player set as its owner.
        Arrow own = helper.m_177173_(EntityType.f_20548_, new Vec3(1.7, 2, 3.5));
        own.m_5602_(player);
        // Slow, gravity-free drift so both stay in the ball's path.
        for (Arrow arrow : new Arrow[] {foreign, own}) {
            // Both arrows lose gravity and drift slowly along +z, so they stay on the ball's line
            // until it reaches them.
            arrow.m_20242_(true);
            arrow.m_20334_(0.0, 0.0, 0.06);
        }

        TickEvent.PlayerTickEvent tick = new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player);
        // A throw is started and ticked every tick. By tick 60 the foreign arrow must be gone
        // while the player's own arrow remains.
        CombatEvents.handleControl(player, CombatEvents.BALL_THROW, true);
        helper.m_177423_(() -> CombatEvents.onPlayerTick(tick));
        helper.m_177306_(60L, () -> {
            helper.m_246336_(!foreign.m_6084_(), "The thrown ball smashes a projectile in its path");
            helper.m_246336_(own.m_6084_(), "The wielder's own projectiles are left alone");
            helper.m_177412_();
        });
    }

    // --- held morning-star ground smash ------------------------------------

    private static Zombie zombieAt(GameTestHelper helper, int x, int z) {
        // This is the same setup as dummy but with a chosen x, for tests that place targets off
        // the player's line.
        Zombie zombie = helper.m_177176_(EntityType.f_20501_, new BlockPos(x, 1, z));
        zombie.m_21557_(true);
        zombie.m_21051_(Attributes.f_22284_).m_22100_(0.0);
        zombie.m_21051_(Attributes.f_22276_).m_22100_(100.0);
        zombie.m_21153_(100.0F);
        return zombie;
    }

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void morningStarSmashLandsWhereYouLook(GameTestHelper helper) {
        // A floor under everything, and a wall across the room.
        Block stone = Blocks.f_50069_;
        // A floor at y=0 covers x −1 to 3 and z 0 to 6, and a wall at z=4 rises to y=3. The player
        // at z=1 gets its reach from the ENTITY_REACH attribute.
        for (int x = -1; x <= 3; x++) {
            for (int z = 0; z <= 6; z++) {
                helper.m_177245_(new BlockPos(x, 0, z), stone);
            }
        }
        for (int x = -1; x <= 3; x++) {
            for (int y = 1; y <= 3; y++) {
                helper.m_177245_(new BlockPos(x, y, 4), stone); // wall at z=4
            }
        }
        FakePlayer player = player(helper, "MorningSmash");
        player.m_8061_(EquipmentSlot.MAINHAND,
                weapon(WeaponKind.MORNING_STAR, WeaponTier.IRON));

        // One zombie stands at z=3, just in front of the wall, and one at z=5, behind it.
        Zombie near = zombieAt(helper, 1, 3);   // next to the impact
        Zombie walled = zombieAt(helper, 1, 5); // behind the wall
        double reach = player.m_21133_(ForgeMod.ENTITY_REACH.get());

        // Aimed down at the floor: the slam lands at full radius, sparing what is behind the wall.
        player.m_146926_(55.0F);
        // smashImpact takes the player, reach, a charge in quarters and a Luna level, and returns
        // a kind, a radius and targets. The checks read kind 1 as floor, 2 as air and 0 as landing
        // on an entity.
        CombatEvents.SmashImpact slam = CombatEvents.smashImpact(player, reach, 4, 0);
        helper.m_246336_(slam.kind == 1, "Aiming down hits the floor: " + slam.kind);
        // Four quarters give radius 3.0. The zombie behind the wall must be left out even though
        // z=5 is within that radius of an impact near z=3.
        helper.m_246336_(Math.abs(slam.radius - 3.0) < 1e-9,
                "Full-charge radius is 3: " + slam.radius);
        helper.m_246336_(slam.targets.contains(near), "The zombie next to the impact is hit");
        helper.m_246336_(!slam.targets.contains(walled), "The zombie behind the wall is not");

        // A quarter charge with Luna has a smaller radius.
        CombatEvents.SmashImpact moon = CombatEvents.smashImpact(player, reach, 1, 1);
        // One quarter with Luna level 1 gives 1.875. Only this pair is fixed here, so the values
        // between a quarter and a full charge are not pinned down by this test.
        helper.m_246336_(Math.abs(moon.radius - 1.875) < 1e-9,
                "Quarter + Luna radius");

        // Aimed up into the sky: an air impact with a smaller blast.
        player.m_146926_(-35.0F);
        // Pitched up 35°, the aim meets no block, so the impact is air with 0.6 of the floor
        // radius: 3.0 × 0.6 = 1.8.
        CombatEvents.SmashImpact air = CombatEvents.smashImpact(player, reach, 4, 0);
        helper.m_246336_(air.kind == 2, "Aiming up into the sky is an air impact: " + air.kind);
        helper.m_246336_(Math.abs(air.radius - 1.8) < 1e-9, // 3.0 * 0.6
                "Air blast is 0.6x: " + air.radius);
        helper.m_246336_(!air.targets.contains(walled),
                "The air blast does not reach past the wall");

        // Level: lands on the foe looked at.
        player.m_146926_(0.0F);
        // Level aim at pitch 0 meets the zombie at z=3 first, giving kind 0 with that zombie among
        // the targets.
        CombatEvents.SmashImpact direct = CombatEvents.smashImpact(player, reach, 4, 0);
        helper.m_246336_(direct.kind == 0 && direct.targets.contains(near),
                "Aiming at a foe lands on it");
        helper.m_177412_();
    }

    // --- post-hit events -----------------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void arsenalHitsPostAttackAndCritEvents(GameTestHelper helper) {
        FakePlayer player = player(helper, "HitEvents");
        player.m_8061_(EquipmentSlot.MAINHAND,
                weapon(WeaponKind.MORNING_STAR, WeaponTier.IRON));
        ((LivingDamageAccessor) player).arsenal$setAttackStrengthTicker(100);

        // A plain tap is not cancelled by Arsenal's own attack event.
        Zombie plain = zombieAt(helper, 1, 3);
        // The press-and-release pair with control MORNING_STAR is what the messages call a tap.
        // The attack strength ticker is set to 100 through the accessor before each pair, so every
        // tap swings at full strength.
        CombatEvents.handleControl(player, CombatEvents.MORNING_STAR, true);
        CombatEvents.handleControl(player, CombatEvents.MORNING_STAR, false);
        // normal is the baseline that the crit case is compared against. The zombie is then
        // removed so the next one spawned at the same spot is the only target.
        float normal = 100.0F - plain.m_21223_();
        helper.m_246336_(normal > 0.0F,
                "A full-strength tap hits: Arsenal's own attack event is not cancelled by Arsenal");
        plain.m_146870_();

        // A crit granted through CriticalHitEvent by another listener is honoured.
        Zombie critTarget = zombieAt(helper, 1, 3);
        // The listener forces a crit only for this zombie. It is unregistered in finally so it
        // cannot affect other tests on the global event bus.
        Consumer<CriticalHitEvent> forceCrit = event -> {
            if (event.getTarget() == critTarget) {
                event.setResult(Event.Result.ALLOW);
            }
        };
        MinecraftForge.EVENT_BUS.addListener(forceCrit);
        try {
            ((LivingDamageAccessor) player).arsenal$setAttackStrengthTicker(100);
            CombatEvents.handleControl(player, CombatEvents.MORNING_STAR, true);
            CombatEvents.handleControl(player, CombatEvents.MORNING_STAR, false);
        } finally {
            MinecraftForge.EVENT_BUS.unregister(forceCrit);
        }
        float crit = 100.0F - critTarget.m_21223_();
        // The forced crit must deal 1.5 × normal; a normal hit of 7 would give 10.5.
        helper.m_246336_(Math.abs(crit - normal * 1.5F) < 0.01F,
                "A crit forced by another mod deals x1.5: " + crit + " vs " + normal);
        critTarget.m_146870_();

        // A hit whose AttackEntityEvent another listener cancels deals nothing.
        Zombie guarded = zombieAt(helper, 1, 3);
        // This listener cancels the attack event for this zombie alone, and the target must keep
        // all 100 health.
        Consumer<AttackEntityEvent> cancel = event -> {
            if (event.getTarget() == guarded) {
                event.setCanceled(true);
            }
        };
        MinecraftForge.EVENT_BUS.addListener(cancel);
        try {
            ((LivingDamageAccessor) player).arsenal$setAttackStrengthTicker(100);
            CombatEvents.handleControl(player, CombatEvents.MORNING_STAR, true);
            CombatEvents.handleControl(player, CombatEvents.MORNING_STAR, false);
        } finally {
            MinecraftForge.EVENT_BUS.unregister(cancel);
        }
        helper.m_246336_(guarded.m_21223_() == 100.0F,
                "A hit another mod cancels deals nothing: " + guarded.m_21223_());
        helper.m_177412_();
    }

    // --- bulwark primary punch ----------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void bulwarkPunchKeepsItsStrength(GameTestHelper helper) {
        FakePlayer player = player(helper, "BulwarkPunch");
        player.m_8061_(EquipmentSlot.MAINHAND,
                new ItemStack(ModItems.SUN_WAR.get()));
        ((LivingDamageAccessor) player).arsenal$setAttackStrengthTicker(100);

        Zombie target = zombieAt(helper, 1, 3);
        // A single control call with code BULWARK and false, after a full attack strength ticker,
        // must deal exactly bulwarkDamage(player) to the zombie ahead, within 0.01.
        CombatEvents.handleControl(player, CombatEvents.BULWARK, false);

        float dealt = 100.0F - target.m_21223_();
        float full = CombatEvents.bulwarkDamage(player);
        helper.m_246336_(Math.abs(dealt - full) < 0.01F,
                "A full-strength punch deals full damage: " + dealt + " vs " + full);
        helper.m_177412_();
    }

    // --- morning-star classic sweep --------------------------------------------

    /**
     * The classic sweep stays flat in front of the wielder whatever the
     * camera pitch.
     */
    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void morningStarClassicSweepIsFlat(GameTestHelper helper) {
        // A wall right beside the player, then a clear row ahead.
        Block stone = Blocks.f_50069_;
        // A two-high wall at x=2, for z 1 to 3, runs beside the player at x=1. The zombie at (3,2)
        // is behind it and the one at (1,3) is straight ahead.
        for (int z = 1; z <= 3; z++) {
            for (int y = 1; y <= 2; y++) {
                helper.m_177245_(new BlockPos(2, y, z), stone); // wall to the side
            }
        }
        FakePlayer player = player(helper, "ClassicSweep");
        player.m_8061_(EquipmentSlot.MAINHAND,
                weapon(WeaponKind.MORNING_STAR, WeaponTier.IRON));

        Zombie ahead = zombieAt(helper, 1, 3);   // clear forward line
        Zombie walled = zombieAt(helper, 3, 2);  // off to the side, behind the wall
        double reach = player.m_21133_(ForgeMod.ENTITY_REACH.get());

        // Pitched down or up, the flat sweep hits the same forward area.
        for (float pitch : new float[] {55.0F, -35.0F}) {
            // The sweep at pitch 55 and at −35 must hit the zombie ahead and miss the walled one
            // both times, so pitch does not change the area.
            player.m_146926_(pitch);
            List<LivingEntity> hit = CombatEvents.classicSweep(player, reach, 4, 0);
            helper.m_246336_(hit.contains(ahead),
                    "Aimed " + pitch + ": the sweep stays flat and hits the zombie ahead");
            helper.m_246336_(!hit.contains(walled),
                    "Aimed " + pitch + ": not the one to the side behind a wall");
        }

        // A quarter charge stays narrow: a foe off to the side is out.
        player.m_146926_(0.0F);
        // At one quarter and level aim, the side zombie stays outside the narrower sweep.
        helper.m_246336_(!CombatEvents.classicSweep(player, reach, 1, 0).contains(walled),
                "A quarter charge is narrow");
        helper.m_177412_();
    }

    // --- morning-star quick-tap window -----------------------------------------

    /**
     * The tap window is a quarter of a second (5 ticks) whatever the charge
     * time; after it, the smash counts quarters of the charge.
     */
    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void morningStarTapWindowIsQuarterSecond(GameTestHelper helper) {
        // morningStarQuarters takes the ticks held and the charge time. Four ticks is a tap (0)
        // and 5 gives at least 1. Then 20 of 40 ticks gives 2, and 80 ticks, twice the charge
        // time, gives 4.
        helper.m_246336_(CombatEvents.morningStarQuarters(4L, 40) == 0,
                "Released within 5 ticks: a tap");
        helper.m_246336_(CombatEvents.morningStarQuarters(5L, 40) == 1,
                "Just past it: at least a quarter-1 smash");
        // Then by quarters of the charge.
        helper.m_246336_(CombatEvents.morningStarQuarters(20L, 40) == 2
                && CombatEvents.morningStarQuarters(80L, 40) == 4,
                "Then by quarters");
        helper.m_177412_();
    }

    /**
     * A morning-star tap lands at the vanilla attack strength for the moment
     * it is swung, even while the cooldown is still running.
     */
    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void morningStarTapHitsWithoutFullCooldown(GameTestHelper helper) {
        FakePlayer player = player(helper, "MorningTap");
        player.m_8061_(EquipmentSlot.MAINHAND,
                weapon(WeaponKind.MORNING_STAR, WeaponTier.IRON));
        // Fresh swing: the attack strength starts over.
        player.m_36334_();
        Zombie target = zombieAt(helper, 1, 3);

        // strength is read with 0.5 just after the reset. The expected damage follows vanilla
        // scaling: attack × (0.2 + s² × 0.8), so s = 0.5 gives 0.4 of the attack value.
        float strength = player.m_36403_(0.5F);
        CombatEvents.handleControl(player, CombatEvents.MORNING_STAR, true);
        CombatEvents.handleControl(player, CombatEvents.MORNING_STAR, false);

        float dealt = 100.0F - target.m_21223_();
        float expected = (float) player.m_21133_(Attributes.f_22281_)
                * (0.2F + strength * strength * 0.8F);
        // Strength must be below 0.95, showing the cooldown was still running, and the tap must
        // still land with exactly the scaled amount.
        helper.m_246336_(strength < 0.95F, "The swing was still cooling down: " + strength);
        helper.m_246336_(dealt > 0.0F, "A tap right after a swing still hits");
        helper.m_246336_(Math.abs(dealt - expected) < 0.01F,
                "Scaled like a vanilla swing: " + dealt + " vs " + expected);
        helper.m_177412_();
    }

    // --- blade staff splash -----------------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void bladeStaffSplashStopsAtWalls(GameTestHelper helper) {
        FakePlayer player = player(helper, "StaffWall");
        player.m_8061_(EquipmentSlot.MAINHAND, weapon(WeaponKind.BLADE_STAFF, WeaponTier.IRON));

        // The struck zombie, one more in the open beside it, and one behind a wall.
        Zombie struck = dummy(helper, 2);
        // The open zombie at (3,2) stands two blocks to the side of the struck one. The walled one
        // at (1,4) is behind a stone wall at z=3, spanning x 0 to 2 and y 1 to 2.
        Zombie open = helper.m_177176_(EntityType.f_20501_, new BlockPos(3, 1, 2));
        Zombie walled = helper.m_177176_(EntityType.f_20501_, new BlockPos(1, 1, 4));
        for (Zombie zombie : new Zombie[] {open, walled}) {
            zombie.m_21557_(true);
            zombie.m_21051_(Attributes.f_22284_).m_22100_(0.0);
            zombie.m_21051_(Attributes.f_22276_).m_22100_(100.0);
            zombie.m_21153_(100.0F);
        }
        for (int x = 0; x <= 2; x++) {
            for (int y = 1; y <= 2; y++) {
                helper.m_177245_(new BlockPos(x, y, 3), Blocks.f_50069_);
            }
        }

        // Only the struck zombie is hurt by the test, with a 4-damage player attack. Any damage
        // the other two take therefore comes from the mod's handling of this one hit.
        struck.m_6469_(player.m_269291_().m_269075_(player), 4.0F);
        helper.m_246336_(struck.m_21223_() < 100.0F, "The struck zombie is hit");
        helper.m_246336_(open.m_21223_() < 100.0F,
                "The splash hits a zombie in the open: " + open.m_21223_());
        helper.m_246336_(walled.m_21223_() == 100.0F,
                "The splash does not pass through the wall: " + walled.m_21223_());
        helper.m_177412_();
    }

    // --- electric chain lightning --------------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge", m_177042_ = 60)
    public static void electricChainLightningHops(GameTestHelper helper) {
        FakePlayer player = player(helper, "ChainLightning");
        ItemStack blade = weapon(WeaponKind.SCIMITAR, WeaponTier.ELECTRIC_DRAGONBONE);
        player.m_8061_(EquipmentSlot.MAINHAND, blade);

        // The second and third zombies get only their health set and keep their default armour.
        // Exact losses of 4 and 3 for them therefore show the hops ignore armour.
        Zombie first = dummy(helper, 2);          // the struck target
        Zombie second = helper.m_177176_(EntityType.f_20501_, new BlockPos(3, 1, 2)); // 2 blocks away
        Zombie third = helper.m_177176_(EntityType.f_20501_, new BlockPos(5, 1, 2));
        for (Zombie zombie : new Zombie[] {second, third}) {
            zombie.m_21557_(true);
            zombie.m_21051_(Attributes.f_22276_).m_22100_(100.0);
            zombie.m_21153_(100.0F);
        }

        // strike returns the entities hit, in order: the struck target, the nearest enemy two
        // blocks on, then the next one two blocks further. Damage falls by one per hop, 5 then 4
        // then 3, and the wielder must end at full health.
        List<LivingEntity> hops = ChainLightning.strike(player, first);
        helper.m_246336_(hops.size() == 3
                        && hops.get(0) == first && hops.get(1) == second && hops.get(2) == third,
                "Lightning hops from the target to the nearest enemies in turn: " + hops.size());
        // 5, then 4, then 3, through armor.
        helper.m_246336_(Math.abs(first.m_21223_() - 95.0F) < 0.01F
                        && Math.abs(second.m_21223_() - 96.0F) < 0.01F
                        && Math.abs(third.m_21223_() - 97.0F) < 0.01F,
                "5, 4, 3 damage per hop, through armor: "
                        + first.m_21223_() + " " + second.m_21223_() + " " + third.m_21223_());
        helper.m_246336_(player.m_21223_() == player.m_21233_(), "The wielder is never struck");
        helper.m_177412_();
    }

    // --- dragonforge ------------------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void dragonforgeKeepsWeaponData(GameTestHelper helper) {
        // Without iceandfire loaded there is nothing to check, so the test succeeds at once.
        if (!ModList.get().isLoaded("iceandfire")) {
            helper.m_177412_();
            return;
        }
        Block core = ForgeRegistries.BLOCKS.getValue(
                new ResourceLocation("iceandfire", "dragonforge_fire_core"));
        helper.m_177245_(new BlockPos(1, 1, 1), core);
        // The core block is placed and its block entity is used as a Container: slot 0 takes the
        // weapon, slot 1 the blood, and slot 2 is read as the output.
        Container forge = (Container) helper.m_177347_(new BlockPos(1, 1, 1));

        ItemStack claws = weapon(WeaponKind.CLAWS, WeaponTier.DRAGONBONE);
        claws.m_41714_(Component.m_237113_("Old Friend"));
        claws.m_41663_(Enchantments.f_44977_, 3);
        // Damage is set to half of the maximum so that a 0.5 ratio can be checked on the upgraded
        // item, whose maximum may differ.
        claws.m_41721_(claws.m_41776_() / 2);
        forge.m_6836_(0, claws);
        Item dragonBlood = ForgeRegistries.ITEMS.getValue(
                new ResourceLocation("iceandfire", "fire_dragon_blood"));
        forge.m_6836_(1, new ItemStack(dragonBlood));

        // Run one smelt step of the forge by reflection.
        try {
            // smeltItem is looked up by name at runtime on the block entity's class. A missing or
            // failing method is rethrown as IllegalStateException, which fails the test.
            forge.getClass().getMethod("smeltItem").invoke(forge);
        } catch (ReflectiveOperationException error) {
            throw new IllegalStateException(error);
        }

        ItemStack out = forge.m_8020_(2);
        helper.m_246336_(out.m_41720_() == ModItems.get(
                        WeaponKind.CLAWS, WeaponTier.FLAMED_DRAGONBONE).get(),
                "The Dragonforge upgrades the claws: " + out);
        helper.m_246336_(out.m_41786_().getString().equals("Old Friend"), "Name kept");
        helper.m_246336_(EnchantmentHelper.m_44843_(
                        Enchantments.f_44977_, out) == 3,
                "Enchantments kept");
        helper.m_246336_(Math.abs((float) out.m_41773_() / out.m_41776_() - 0.5F) < 0.01F,
                "Proportional wear kept");
        helper.m_177412_();
    }

    // --- custom materials -------------------------------------------------

    @GameTest(m_177046_ = "empty", templateNamespace = "forge")
    public static void customMaterialsRegisterAndCraft(GameTestHelper helper) {
        // Only active tiers marked custom are checked, and with none configured the test succeeds
        // at once.
        List<WeaponTier> custom = WeaponTier.activeValues().stream()
                .filter(WeaponTier::custom).toList();
        if (custom.isEmpty()) {
            helper.m_177412_();
            return;
        }
        for (WeaponTier tier : custom) {
            for (WeaponKind kind : WeaponKind.values()) {
                ArsenalWeaponItem item =
                        (ArsenalWeaponItem) ModItems.get(kind, tier).get();
                helper.m_246336_(item.tier() == tier && item.kind() == kind,
                        "Registered " + kind + " " + tier.id);
                // LINKED_CLAWS is checked for registration only and skips the name, durability and
                // recipe checks.
                if (kind == WeaponKind.LINKED_CLAWS) {
                    continue;
                }
                ItemStack stack = new ItemStack(item);
                helper.m_246336_(stack.m_41786_().getString().contains(tier.displayName()),
                        "Named after the material: " + stack.m_41786_().getString());
                helper.m_246336_(stack.m_41776_() == tier.material.m_6609_(),
                        "Durability from the entry");

                // Each generated recipe is looked up under custom/<kind>_<tier>. It must produce
                // this exact item, and none of its ingredients may accept either of the two
                // checked vanilla items, which the message reads as iron swapped for the
                // material's own ingredient.
                Optional<? extends Recipe<?>> recipe =
                        helper.m_177100_().m_7465_().m_44043_(new ResourceLocation(
                                "nanonaitors_arsenal", "custom/" + kind.id + "_" + tier.id));
                helper.m_246336_(recipe.isPresent(), "Generated recipe for " + kind.id + "_" + tier.id);
                helper.m_246336_(recipe.get().m_8043_(helper.m_177100_().m_9598_()).m_41720_() == item,
                        "Recipe makes the custom weapon");
                helper.m_246336_(recipe.get().m_7527_().stream().noneMatch(
                                ingredient -> ingredient.test(new ItemStack(Items.f_42416_))
                                        || ingredient.test(new ItemStack(Items.f_41913_))),
                        "Iron is swapped for the custom ingredient");
            }
        }
        helper.m_177412_();
    }
}
