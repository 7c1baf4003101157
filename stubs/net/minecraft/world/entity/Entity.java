// Stand-in for Minecraft's Entity, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid;
    private final CompoundTag persistentData = new CompoundTag();
    private final Set<String> tags = new LinkedHashSet<>();
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;

    public boolean f_19794_;
    public RandomSource f_19796_;
    public int f_19797_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public boolean f_19812_;
    public float f_19859_;
    public float f_19860_;

    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround;
    private boolean noGravity;
    private boolean invulnerable;
    private boolean invisible;
    private boolean glowingTag;
    private Component customName;
    private boolean customNameVisible;
    private boolean removed;
    protected float fallDistance;
    private EntityDimensions dimensions;
    private float eyeHeight;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Shares the level's random source, where Minecraft gives each entity its own from
        // RandomSource.create(), so creating one entity shifts what later ones draw.
        this.f_19796_ = level.m_213780_();
        // Built from two raw longs, without the version-4 bits that Minecraft's
        // Mth.createInsecureUUID sets.
        this.uuid = new UUID(f_19796_.nextLong(), f_19796_.nextLong());
        this.dimensions = type.getDimensions();
        // Unlike Forge's Entity, no EntityConstructing event is posted during construction.
        this.m_8097_();
        this.m_6210_();
    }

    protected void m_8097_() {
    }

    // --- identity and data ---

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    /** Host side: moves the entity into another level's bookkeeping. */
    public void setLevel(Level level) {
        this.level = level;
    }

    public MinecraftServer m_20194_() {
        return level.getServer();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        return tags.add(tag);
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** Host side: a test fixes this entity's dice. */
    public void setRandom(RandomSource random) {
        this.f_19796_ = random;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    // --- position and movement ---

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_19915_(yRot, xRot);
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 v) {
        this.deltaMovement = v;
    }

    public void m_20334_(double vx, double vy, double vz) {
        m_20256_(new Vec3(vx, vy, vz));
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void m_19915_(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_5616_(float yHeadRot) {
    }

    /** The unit vector the entity looks along: yaw 0 looks to +Z, yaw 90 to -X; pitch up is negative. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight, z);
    }

    public float m_20192_() {
        return eyeHeight;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    /** Adds the input, turned by the entity's yaw and scaled by speed, to the velocity. */
    public void m_19920_(float speed, Vec3 input) {
        double len = input.m_82556_();
        if (len < 1.0E-7) return;
        Vec3 in = (len > 1.0 ? input.m_82541_() : input).m_82490_(speed);
        double sin = Math.sin(Math.toRadians(yRot));
        double cos = Math.cos(Math.toRadians(yRot));
        m_20256_(deltaMovement.m_82520_(in.f_82479_ * cos - in.f_82481_ * sin, in.f_82480_, in.f_82481_ * cos + in.f_82479_ * sin));
    }

    /** Moves by delta; a solid block stops a fall (landing sets on-ground) or a sideways step. */
    public void m_6478_(MoverType type, Vec3 delta) {
        if (f_19794_) {
            m_6034_(x + delta.f_82479_, y + delta.f_82480_, z + delta.f_82481_);
            return;
        }
        // Unlike Minecraft's box collision, this tests only single blocks: the one at the feet, or
        // above the head when rising, and a blocked sideways step cancels both horizontal axes;
        // e.g. at y 64.3 falling by 0.5 onto a solid block at 63, it tests 63.8, snaps to 64 and
        // lands.
        double nx = x + delta.f_82479_;
        double nz = z + delta.f_82481_;
        if (solidAt(nx, y, nz)) {
            nx = x;
            nz = z;
            deltaMovement = new Vec3(0, deltaMovement.f_82480_, 0);
        }
        double ny = y + delta.f_82480_;
        boolean landed = false;
        if (delta.f_82480_ < 0 && solidAt(nx, ny, nz)) {
            ny = Math.floor(ny) + 1.0;
            landed = true;
        } else if (delta.f_82480_ > 0 && solidAt(nx, ny + dimensions.f_20378_, nz)) {
            ny = y;
        }
        if (landed || (delta.f_82480_ != 0 && ny != y + delta.f_82480_)) {
            deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        }
        m_6034_(nx, ny, nz);
        onGround = landed || (ny == Math.floor(ny) && solidAt(nx, ny - 1, nz));
        if (delta.f_82480_ < 0 && !onGround) {
            fallDistance -= (float) delta.f_82480_;
        } else if (onGround) {
            if (fallDistance > 0) m_142535_(fallDistance, 1.0F, m_269291_().fall());
            fallDistance = 0;
        }
    }

    private boolean solidAt(double px, double py, double pz) {
        return level.m_8055_(BlockPos.m_274561_(px, py, pz)).m_60734_().isSolid();
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20069_() {
        return "water".equals(level.m_8055_(m_20183_()).m_60734_().fluid());
    }

    public boolean m_20072_() {
        return m_20069_();
    }

    public boolean m_20077_() {
        return "lava".equals(level.m_8055_(m_20183_()).m_60734_().fluid());
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    // --- size ---

    public AABB m_20191_() {
        double w = dimensions.width / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + dimensions.f_20378_, z + w);
    }

    public float m_20206_() {
        return dimensions.f_20378_;
    }

    public float getBbWidth() {
        return dimensions.width;
    }

    /** Works the size out again from the type, through EntityEvent.Size. */
    public void m_6210_() {
        EntityDimensions size = m_6095_().getDimensions();
        EntityEvent.Size event = new EntityEvent.Size(this, size, m_6431_(Pose.STANDING, size));
        MinecraftForge.EVENT_BUS.post(event);
        this.dimensions = event.getNewSize();
        this.eyeHeight = event.getNewEyeHeight();
    }

    protected float m_6431_(Pose pose, EntityDimensions size) {
        return size.f_20378_ * 0.85F;
    }

    // --- flags ---

    public boolean m_20147_() {
        return invulnerable;
    }

    public void m_20331_(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    /** Nothing here makes sound on its own, so there is nothing to silence. */
    public void m_20225_(boolean silent) {
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_142038_() {
        return glowingTag;
    }

    public void m_146915_(boolean glowing) {
        this.glowingTag = glowing;
    }

    public Component m_7770_() {
        return customName;
    }

    public void m_6593_(Component name) {
        this.customName = name;
    }

    public boolean m_20151_() {
        return customNameVisible;
    }

    public void m_20340_(boolean visible) {
        this.customNameVisible = visible;
    }

    public Component m_5446_() {
        return customName != null ? customName : Component.m_237113_(String.valueOf(type));
    }

    // --- life ---

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        remove();
    }

    /** Host side: takes the entity out of its level at once. */
    public void remove() {
        if (removed) return;
        removed = true;
        for (Entity p : new ArrayList<>(passengers)) p.stopRiding();
        stopRiding();
        level.removeEntity(this);
    }

    /** Host side: brings a removed entity back (a respawn). */
    public void revive() {
        removed = false;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void m_146850_(GameEvent event) {
        level.recordGameEvent(event, this);
    }

    public ItemEntity m_19983_(ItemStack stack) {
        if (stack.m_41619_()) return null;
        // Sets no default pickup delay and checks no Forge drop capture, unlike Minecraft's
        // spawnAtLocation.
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.m_7967_(item);
        return item;
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }

    // --- riding ---

    public List<Entity> m_20197_() {
        return passengers;
    }

    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    public Entity m_20202_() {
        return vehicle;
    }

    public boolean m_20160_() {
        return !passengers.isEmpty();
    }

    protected boolean m_7310_(Entity passenger) {
        return passengers.isEmpty();
    }

    public LivingEntity m_6688_() {
        return null;
    }

    public boolean m_20329_(Entity vehicle) {
        // No EntityMountEvent is posted here, whereas Forge lets that event cancel a mount.
        if (vehicle == this || this.vehicle == vehicle || !vehicle.m_7310_(this)) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    // --- ticking ---

    /** One tick: a ridden-along passenger sits on its vehicle, anything else flies by its velocity. */
    public void tick() {
        // Minecraft's base Entity.tick moves nothing; here every entity that is not riding falls:
        // from rest its velocity becomes -0.04, it moves by that, then keeps 98%, giving -0.0392.
        f_19797_++;
        if (vehicle != null) {
            m_6034_(vehicle.x, vehicle.y + vehicle.m_20206_(), vehicle.z);
            return;
        }
        if (!noGravity) deltaMovement = deltaMovement.m_82520_(0, -0.04, 0);
        m_6478_(MoverType.SELF, deltaMovement);
        deltaMovement = deltaMovement.m_82490_(0.98);
    }

    // --- saving ---

    /** Host side: the entity's whole saved form. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(type));
        tag.m_128362_("UUID", uuid);
        // Position is kept under X, Y and Z, where Minecraft writes a Pos list, with the angles in
        // a Rotation list.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        ListTag tagList = new ListTag();
        for (String t : tags) tagList.add(StringTag.m_129297_(t));
        tag.m_128365_("Tags", tagList);
        tag.m_128365_("ForgeData", persistentData.copy());
        m_7380_(tag);
        return tag;
    }

    /** Host side: loads what save wrote. */
    public void load(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        m_7678_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), tag.m_128457_("Yaw"), tag.m_128457_("Pitch"));
        ListTag tagList = tag.m_128437_("Tags", 8);
        tags.clear();
        for (int i = 0; i < tagList.size(); i++) tags.add(tagList.getString(i));
        CompoundTag data = tag.m_128469_("ForgeData");
        // Copies saved keys over the existing data, so keys absent from the tag survive; Forge
        // instead replaces the persistent data with the saved ForgeData.
        for (String key : data.getAllKeys()) persistentData.m_128365_(key, data.get(key).copy());
        m_7378_(tag);
    }

    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id + "[" + x + ", " + y + ", " + z + "]";
    }
}
