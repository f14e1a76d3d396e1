/*
 * A global loot modifier that swaps vanilla swords and axes in chest loot for Arsenal weapons of
 * the same material. It is listed in data/forge/loot_modifiers/global_loot_modifiers.json and its
 * own file, data/nanonaitors_arsenal/loot_modifiers/loot_alternatives.json, names the codec
 * registered here. Whether it runs and how often it swaps are read from ArsenalConfig on every
 * roll, so config changes apply without a reload. The tier and the swap are WorldEquipmentCompat's:
 * a random primary kind, the old tag (enchantments) copied and the worn fraction kept.
 */
package com.quavoza.arsenal.compat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.quavoza.arsenal.config.ArsenalConfig;
import com.quavoza.arsenal.item.WeaponTier;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Swaps plain vanilla swords and axes in chest loot for Arsenal weapons. */
public final class LootAlternativesModifier extends LootModifier {

    public static final DeferredRegister<Codec<? extends IGlobalLootModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "nanonaitors_arsenal");

    public static final RegistryObject<Codec<LootAlternativesModifier>> CODEC = SERIALIZERS.register("loot_alternatives",
            () -> RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, LootAlternativesModifier::new)));

    public LootAlternativesModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot, LootContext context) {
        // Chests only: mob drops and fishing keep their items.
        if (ArsenalConfig.LOOT_INTEGRATION.get() && context.getQueriedLootTableId() != null
                && context.getQueriedLootTableId().m_135815_().startsWith("chests/")) {
            replace(loot, context.m_230907_(), ArsenalConfig.LOOT_REPLACEMENT_CHANCE.get());
        }
        return loot;
    }

    /**
     * Replaces, in place, each vanilla sword or axe whose material is an Arsenal tier with the
     * given chance. Named and other designed stacks (WorldEquipmentCompat.isSpecialStack) are kept.
     */
    public static void replace(List<ItemStack> loot, RandomSource random, double chance) {
        for (int i = 0; i < loot.size(); i++) {
            ItemStack stack = loot.get(i);
            WeaponTier tier = WorldEquipmentCompat.tierFor(stack);
            // The roll is taken only for eligible stacks; a chance of 0 never passes, 1 always.
            if (tier != null && !WorldEquipmentCompat.isSpecialStack(stack) && random.m_188500_() < chance) {
                loot.set(i, WorldEquipmentCompat.replacement(stack, tier, random));
            }
        }
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
