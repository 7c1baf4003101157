// Stand-in for Minecraft's Mob, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    public int f_21364_;

    private LivingEntity target;
    private boolean noAi;
    private boolean leashed;
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl(this);
    private final MoveControl moveControl = new MoveControl(this);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    protected void m_8099_() {
    }

    @Override
    protected void serverAiStep() {
        if (noAi) return;
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
        m_8024_();
    }

    protected void m_8024_() {
    }

    public LivingEntity m_5448_() {
        return target;
    }

    /** Posts LivingChangeTargetEvent and takes its new target unless cancelled. */
    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent event = new LivingChangeTargetEvent(this, target);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        this.target = event.getNewTarget();
    }

    public boolean m_7327_(Entity target) {
        AttributeInstance damage = m_21051_(Attributes.f_22281_);
        // Deals only the attack-damage attribute, or 1.0 without one; Minecraft adds enchantment
        // damage, knockback and fire aspect.
        return target.m_6469_(m_269291_().m_269333_(this), damage == null ? 1.0F : (float) damage.m_22135_());
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public LookControl m_21563_() {
        return lookControl;
    }

    public MoveControl m_21566_() {
        return moveControl;
    }

    public void m_21557_(boolean noAi) {
        this.noAi = noAi;
    }

    public boolean m_21523_() {
        return leashed;
    }

    /** Host side: a lead is tied on or taken off. */
    public void setLeashed(boolean leashed) {
        this.leashed = leashed;
    }

    public boolean m_6573_(Player player) {
        // Minecraft also refuses leads for mobs that implement Enemy; this stub checks only
        // whether one is already tied.
        return !leashed;
    }

    /** The stand-in never despawns mobs, so there is nothing to keep. */
    public void m_21530_() {
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag dataTag) {
        return spawnData;
    }

    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
