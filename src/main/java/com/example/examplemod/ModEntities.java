/*
 * Declares the mod's seven entity types in one deferred register under "aggresivefrogs". Each type
 * pairs an entity constructor with a mob category and the builder values passed below. Nothing is
 * built until register has attached the register to the mod event bus and registration runs.
 */
package com.example.examplemod;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "aggresivefrogs");

    public static final RegistryObject<EntityType<KingFrogEntity>> KING_FROG =
            ENTITY_TYPES.register("king_frog", () ->
                    EntityType.Builder.<KingFrogEntity>m_20704_(KingFrogEntity::new, MobCategory.MONSTER)
                            .m_20699_(4.0F, 6.0F)
                            .m_20702_(64)
                            .m_20712_("king_frog")
            );

    public static final RegistryObject<EntityType<WeakFrogEntity>> WEAK_FROG =
            ENTITY_TYPES.register("weak_frog", () ->
                    EntityType.Builder.<WeakFrogEntity>m_20704_(WeakFrogEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.9F, 0.9F)
                            .m_20702_(32)
                            .m_20712_("weak_frog")
            );

    public static final RegistryObject<EntityType<FatFrogEntity>> FAT_FROG =
            ENTITY_TYPES.register("fat_frog", () ->
                    EntityType.Builder.<FatFrogEntity>m_20704_(FatFrogEntity::new, MobCategory.CREATURE)
                            .m_20699_(8.0F, 12.0F)
                            .m_20702_(96)
                            .m_20712_("fat_frog")
            );

    public static final RegistryObject<EntityType<EndHelperFrogEntity>> END_HELPER_FROG =
            ENTITY_TYPES.register("end_helper_frog", () ->
                    EntityType.Builder.<EndHelperFrogEntity>m_20704_(EndHelperFrogEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.9F, 0.9F)
                            .m_20702_(48)
                            .m_20712_("end_helper_frog")
            );

    public static final RegistryObject<EntityType<RideableFrogEntity>> RIDEABLE_FROG =
            ENTITY_TYPES.register("rideable_frog", () ->
                    EntityType.Builder.<RideableFrogEntity>m_20704_(RideableFrogEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.9F, 0.9F)
                            .m_20702_(48)
                            .m_20712_("rideable_frog")
            );

    public static final RegistryObject<EntityType<DevourerFrogEntity>> DEVOURER_FROG =
            ENTITY_TYPES.register("devourer_frog", () ->
                    EntityType.Builder.<DevourerFrogEntity>m_20704_(DevourerFrogEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.9F, 0.9F)
                            .m_20702_(96)
                            .m_20712_("devourer_frog")
            );

    public static final RegistryObject<EntityType<FlyingRideableFrogEntity>> FLYING_RIDEABLE_FROG =
            ENTITY_TYPES.register("flying_rideable_frog", () ->
                    EntityType.Builder.<FlyingRideableFrogEntity>m_20704_(FlyingRideableFrogEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.9F, 0.9F)
                            .m_20702_(48)
                            .m_20712_("flying_rideable_frog")
            );

    private ModEntities() {}

    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }
}
