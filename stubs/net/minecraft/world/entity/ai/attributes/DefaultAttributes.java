// Stand-in for Minecraft's DefaultAttributes, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.frog.Frog;

/** The attribute set of each entity type: vanilla ones here, the mod's from the loader's events. */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SETS = new HashMap<>();

    public static synchronized Map<EntityType<?>, AttributeSupplier> sets() {
        if (SETS.isEmpty()) reset();
        return SETS;
    }

    /** Back to the vanilla sets only. */
    public static synchronized void reset() {
        SETS.clear();
        AttributeSupplier mob = AttributeSupplier.builder().add(Attributes.f_22276_).add(Attributes.f_22277_)
                .m_22268_(Attributes.f_22279_, 0.25).add(Attributes.f_22281_).add(Attributes.f_22278_).add(Attributes.f_22284_).m_22265_();
        SETS.put(EntityType.f_217012_, Frog.m_218525_().m_22265_());
        SETS.put(EntityType.PLAYER, AttributeSupplier.builder().add(Attributes.f_22276_).m_22268_(Attributes.f_22279_, 0.1)
                .m_22268_(Attributes.f_22281_, 1.0).add(Attributes.f_22283_).add(Attributes.f_22284_).m_22265_());
        SETS.put(EntityType.f_20529_, AttributeSupplier.builder().add(Attributes.f_22276_).m_22265_());
        SETS.put(EntityType.f_20565_, new AttributeSupplier.Builder(mob).m_22268_(Attributes.f_22276_, 200.0).m_22265_());
        for (EntityType<?> t : new EntityType<?>[] { EntityType.f_20518_, EntityType.f_20491_, EntityType.f_20526_,
                EntityType.f_20468_, EntityType.EVOKER, EntityType.WITCH, EntityType.ZOMBIE }) {
            SETS.put(t, mob);
        }
    }

    public static AttributeSupplier get(EntityType<?> type) {
        return sets().get(type);
    }
}
