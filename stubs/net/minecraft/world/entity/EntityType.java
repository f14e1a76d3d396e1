// Stand-in for the host (Minecraft 1.20.1 with Forge 47): an entity type: registered under its id, it makes its entities.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistry;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> f_20501_ = register("zombie", Zombie::new);
    public static final EntityType<Husk> f_20458_ = register("husk", Husk::new);
    public static final EntityType<Arrow> f_20548_ = register("arrow", Arrow::new);

    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
    }

    /**
     * Always builds the entity here, where the game returns null when the type's feature flags are
     * not enabled in the level.
     */
    public T m_20615_(Level level) {
        return factory.apply(this, level);
    }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory) {
        EntityType<T> type = new EntityType<>(factory);
        ((ForgeRegistry<EntityType<?>>) BuiltInRegistries.f_256780_).register(new ResourceLocation(id), type);
        return type;
    }
}
