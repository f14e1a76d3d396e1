// Stand-in for the host (Minecraft 1.20.1 with Forge 47): the level a loot roll is given.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public record LootParams(ServerLevel level) {
    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        /**
         * Drops the value; the game stores it and checks required ones.
         */
        public <T> Builder m_287286_(LootContextParam<T> param, T value) {
            return this;
        }

        public LootParams m_287235_(LootContextParamSet set) {
            return new LootParams(level);
        }
    }
}
