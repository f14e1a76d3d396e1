// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the context of one loot roll: its random source and (Forge) the table being rolled.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final RandomSource random;
    private ResourceLocation queriedLootTableId;

    public LootContext(RandomSource random) {
        this.random = random;
    }

    public RandomSource m_230907_() {
        return random;
    }

    public ResourceLocation getQueriedLootTableId() {
        return queriedLootTableId;
    }

    public void setQueriedLootTableId(ResourceLocation id) {
        this.queriedLootTableId = id;
    }

    public static class Builder {
        private final LootParams params;
        private long seed;

        public Builder(LootParams params) {
            this.params = params;
        }

        public Builder m_78965_(long seed) {
            this.seed = seed;
            return this;
        }

        /**
         * Ignores the sequence id; the game, without a seed, draws from the level's random
         * sequence of that id.
         */
        public LootContext m_287259_(ResourceLocation randomSequence) {
            return new LootContext(seed != 0L ? RandomSource.m_216335_(seed) : params.level().m_213780_());
        }
    }
}
