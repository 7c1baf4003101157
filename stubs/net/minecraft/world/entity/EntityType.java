// Stand-in for Minecraft's EntityType, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Ravager;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Frog> f_217012_ = vanilla("frog", Frog::new, MobCategory.CREATURE, 0.5F, 0.5F);
    public static final EntityType<ArmorStand> f_20529_ = vanilla("armor_stand", ArmorStand::new, MobCategory.MISC, 0.5F, 1.975F);
    public static final EntityType<Ravager> f_20518_ = vanilla("ravager", Ravager::new, MobCategory.MONSTER, 1.95F, 2.2F);
    public static final EntityType<Vex> f_20491_ = vanilla("vex", Vex::new, MobCategory.MONSTER, 0.4F, 0.8F);
    public static final EntityType<EnderDragon> f_20565_ = vanilla("ender_dragon", EnderDragon::new, MobCategory.MONSTER, 16.0F, 8.0F);
    /**
     * Slime and magma cube both get a fixed 1.0 by 1.0 box, and the magma cube is built as a plain
     * Slime, whereas Minecraft sizes both at 2.04 by 2.04 and uses a separate MagmaCube class.
     */
    public static final EntityType<Slime> f_20526_ = vanilla("slime", Slime::new, MobCategory.MONSTER, 1.0F, 1.0F);
    public static final EntityType<Slime> f_20468_ = vanilla("magma_cube", Slime::new, MobCategory.MONSTER, 1.0F, 1.0F);
    public static final EntityType<Evoker> EVOKER = vanilla("evoker", Evoker::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Witch> WITCH = vanilla("witch", Witch::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Monster> ZOMBIE = vanilla("zombie", Monster::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Entity> PLAYER = vanilla("player", null, MobCategory.MISC, 0.6F, 1.8F);
    public static final EntityType<Entity> ITEM = vanilla("item", null, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<Entity> ARROW = vanilla("arrow", null, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<Entity> FIREBALL = vanilla("fireball", null, MobCategory.MISC, 1.0F, 1.0F);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> vanilla(String name, EntityFactory<T> factory, MobCategory category, float w, float h) {
        EntityType<T> type = new EntityType<>(factory, category, new EntityDimensions(w, h));
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation("minecraft", name), type);
        return type;
    }

    public T m_20615_(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    public EntityDimensions getDimensions() {
        return dimensions;
    }

    public MobCategory getCategory() {
        return category;
    }

    @Override
    public String toString() {
        Object id = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return id != null ? id.toString() : super.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = new EntityDimensions(0.6F, 1.8F);

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.dimensions = new EntityDimensions(width, height);
            return this;
        }

        /**
         * The range is ignored, unlike Minecraft's builder, which stores it as the client tracking
         * range.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions);
        }
    }
}
