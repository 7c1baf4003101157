// Stand-in for Minecraft's LivingEntity, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20885_;
    public float f_20900_;
    public float f_20902_;

    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private boolean dead;
    private int deathTime;
    private float speed;
    private List<ItemEntity> capturedDrops;
    private final ItemStack[] hands = { ItemStack.f_41583_, ItemStack.f_41583_ };

    protected LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.get(type);
        if (supplier != null) {
            supplier.bases().forEach((a, base) -> attributes.put(a, new AttributeInstance(a, base)));
        }
        this.health = m_21233_();
    }

    // --- attributes and health ---

    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double m_21133_(Attribute attribute) {
        AttributeInstance i = attributes.get(attribute);
        if (i == null) throw new IllegalArgumentException("Can't find attribute " + attribute.name());
        return i.m_22135_();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public float m_21233_() {
        AttributeInstance i = attributes.get(Attributes.f_22276_);
        // Falls back to 20 when the type has no max-health attribute, whereas Minecraft throws
        // IllegalArgumentException for a missing attribute.
        return i == null ? 20.0F : (float) i.m_22135_();
    }

    @Override
    public boolean m_6084_() {
        return !m_213877_() && !dead && health > 0.0F;
    }

    public boolean isDeadOrDying() {
        return dead || health <= 0.0F;
    }

    @Override
    public void revive() {
        super.revive();
        dead = false;
        deathTime = 0;
        health = m_21233_();
    }

    public MobType m_6336_() {
        return MobType.f_21640_;
    }

    // --- effects ---

    public boolean m_7292_(MobEffectInstance effect) {
        MobEffectInstance old = effects.get(effect.getEffect());
        // A weaker amplifier is refused and anything else replaces the old instance outright,
        // whereas Minecraft merges the new one into the existing instance.
        if (old != null && old.getAmplifier() > effect.getAmplifier()) return false;
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public boolean removeEffect(MobEffect effect) {
        return effects.remove(effect) != null;
    }

    @Override
    public boolean m_142038_() {
        return super.m_142038_() || m_21023_(MobEffects.f_19619_);
    }

    // --- hands ---

    public ItemStack m_21120_(InteractionHand hand) {
        return hands[hand.ordinal()];
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands[hand.ordinal()] = stack;
    }

    public ItemStack m_21205_() {
        return m_21120_(InteractionHand.MAIN_HAND);
    }

    public ItemStack m_21206_() {
        return m_21120_(InteractionHand.OFF_HAND);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        setItemInHand(slot == EquipmentSlot.MAINHAND ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND, stack);
    }

    // --- sight ---

    /** True unless a solid block stands on the straight line between the two eyes. */
    public boolean m_142582_(Entity other) {
        // Samples points every quarter block and tests only block solidity, whereas Minecraft
        // clips a ray against block collision shapes and gives false beyond 128 blocks.
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        Vec3 d = to.m_82546_(from);
        int steps = (int) Math.ceil(d.m_82553_() * 4);
        for (int i = 1; i < steps; i++) {
            Vec3 p = from.m_82549_(d.m_82490_(i / (double) steps));
            if (m_9236_().m_8055_(BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_)).m_60734_().isSolid()) return false;
        }
        return true;
    }

    // --- ticking ---

    @Override
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        f_19797_++;
        if (isDeadOrDying()) {
            if (++deathTime >= 20) remove();
            return;
        }
        tickEffects();
        if (m_20202_() != null) {
            Entity v = m_20202_();
            m_6034_(v.m_20185_(), v.m_20186_() + v.m_20206_(), v.m_20189_());
            return;
        }
        m_8107_();
    }

    private void tickEffects() {
        effects.values().removeIf(e -> !e.tick());
    }

    /** Server AI first, then movement from the strafe and forward input. */
    public void m_8107_() {
        if (!m_9236_().f_46443_) serverAiStep();
        m_7023_(new Vec3(f_20900_, 0.0, f_20902_));
    }

    protected void serverAiStep() {
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    /** Input turned by yaw, then the move, then gravity and drag. Slow falling: light gravity, no fall build-up. */
    public void m_7023_(Vec3 input) {
        boolean slowFalling = m_21023_(MobEffects.f_19591_);
        if (slowFalling) fallDistance = 0;
        m_19920_(speed > 0 ? speed : 0.1F, input);
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 v = m_20184_();
        double vy = m_20068_() ? v.f_82480_ * 0.98 : (v.f_82480_ - (slowFalling ? 0.01 : 0.08)) * 0.98;
        // Ground drag is fixed at 0.546, which is 0.6 times 0.91, whereas Minecraft takes the
        // friction of the block underfoot.
        double drag = m_20096_() ? 0.546 : 0.91;
        m_20334_(v.f_82479_ * drag, vy, v.f_82481_ * drag);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent event = new LivingFallEvent(this);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // Jump boost is not subtracted and the event's distance and multiplier are not read back,
        // unlike Minecraft.
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    // --- damage and death ---

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_20147_() || isDeadOrDying() || m_213877_()) return false;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        // Damage comes straight off health, with none of the armor, resistance or invulnerability
        // cooldown Minecraft applies.
        m_21153_(health - event.getAmount());
        if (health <= 0.0F) m_6667_(source);
        return true;
    }

    /** Posts LivingDeathEvent, collects the drops, posts LivingDropsEvent and puts them in the level. */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        boolean byPlayer = source.m_7639_() instanceof Player;
        capturedDrops = new ArrayList<>();
        // Looting is always 0 here, whereas Minecraft computes it from the killer through a Forge
        // hook.
        m_7472_(source, 0, byPlayer);
        List<ItemEntity> drops = capturedDrops;
        capturedDrops = null;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops))) {
            for (ItemEntity item : drops) m_9236_().m_7967_(item);
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    @Override
    public ItemEntity m_19983_(ItemStack stack) {
        if (capturedDrops == null) return super.m_19983_(stack);
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        capturedDrops.add(item);
        return item;
    }

    // --- saving ---

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
    }
}
