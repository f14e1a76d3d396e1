// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the registries the mod registers into; one registry per key.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.loot.IGlobalLootModifier;

public final class ForgeRegistries {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> ALL = new LinkedHashMap<>();

    public static final IForgeRegistry<Item> ITEMS = of(Registries.f_256913_);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = of(ResourceKey.m_135788_(new ResourceLocation("sound_event")));
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = of(Registries.f_256929_);
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS = of(Registries.f_256762_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = of(Registries.f_256939_);
    public static final IForgeRegistry<Block> BLOCKS = of(Registries.f_256747_);
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = of(Registries.f_256764_);
    /** Made here so that the loader fires its registration. */
    private static final ForgeRegistry<Codec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
            of(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);

    /** The registry under this key, made on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ForgeRegistry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (ForgeRegistry<T>) ALL.computeIfAbsent(key, k -> new ForgeRegistry<>((ResourceKey<Registry<T>>) key));
    }

    /** Every registry, in the order they were made: the loader fires registration for each. */
    public static synchronized java.util.List<ForgeRegistry<?>> all() {
        return java.util.List.copyOf(ALL.values());
    }

    /** Keys of Forge's own registries. */
    public static final class Keys {
        public static final ResourceKey<Registry<Codec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS =
                ResourceKey.m_135788_(new ResourceLocation("forge", "global_loot_modifier_serializers"));

        private Keys() {}
    }

    private ForgeRegistries() {}
}
