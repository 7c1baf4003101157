/*
 * A frog that players ride, with a 27-slot inventory whose slot 0 holds its saddle, so m_6254_,
 * m_5853_, the storage menu and the death drops all work through the same SimpleContainer. On the
 * server, right-clicks open RideableFrogMenu, put the saddle on, or mount the player. While a
 * Player rides a saddled frog, m_7023_ steers it from the rider's yaw and input. Jump input
 * arrives through RideableFrogJumpPacket and reaches tryJumpFromRider, which sets velocity and
 * short countdowns; m_8107_ decrements those countdowns each server tick and m_7023_ reads them.
 * The feed count, hover flag and inventory go through the NBT overrides, and players are filtered
 * out of targeting and attacks.
 */
package com.example.examplemod;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.Saddleable;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.frog.Frog;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class RideableFrogEntity extends Frog implements Saddleable {

    /**
     * Matches the slot layout RideableFrogMenu builds: slot 0 for the saddle plus 26 storage
     * slots. The menu's shift-click ranges are derived from this size.
     */
    private static final int INV_SIZE = 27;
    /**
     * The feed count is kept under both this key and DATA_FEED_COUNT, and m_7380_ and m_7378_ fall
     * back from one to the other.
     */
    private static final String DATA_TAMED_SLIME = "aggresivefrogs_tamed_slime";
    private static final String DATA_FEED_COUNT = "aggresivefrogs_rideable_feed";
    private static final String DATA_CAN_FLY = "aggresivefrogs_rideable_can_fly";

    private static final int FEED_TO_FLY = 200;

    /**
     * Set by tryJumpFromRider (15 after a ground jump, 3 after a water jump) and counted down once
     * per server tick in m_8107_. While it is above zero, every jump request is ignored.
     */
    private int jumpCooldownTicks = 0;

    // Server-side temporary "swim up" assist after a rider jump in water
    private int swimUpTicks = 0;

    // Ticks of upward push during flight when no vertical input is held
    private int flyUpTicks = 0;

    private boolean hover = false; // only persisted in NBT

    // Client-driven flight input (received from client packet)
    private boolean flyJumpHeld = false;
    private boolean flyDescendHeld = false;
    private int flyJumpHoldTicks = 0;

    /**
     * Saved under "RideableInv" as the non-empty slots only, each with its slot byte. getInventory
     * hands this same container to RideableFrogMenu.
     */
    private final SimpleContainer inventory = new SimpleContainer(INV_SIZE);

    public RideableFrogEntity(EntityType<? extends Frog> type, Level level) {
        super(type, level);
        this.m_6593_(
                Component.m_237115_("name.aggresivefrogs.rideable_frog")
                        .m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
        this.m_20340_(true);
    }

    public void setFlyingInput(boolean jumpHeld, boolean descendHeld, int jumpHoldTicks) {
        this.flyJumpHeld = jumpHeld;
        this.flyDescendHeld = descendHeld;
        // Negative hold counts are clamped to zero. Each packet that passes the handler's checks
        // overwrites all three values.
        this.flyJumpHoldTicks = Math.max(0, jumpHoldTicks);
    }

    // --- Attributes ---
    public static AttributeSupplier.Builder m_218525_() {
        // Starts from Frog's attribute set and overrides two values. Attributes.f_22276_ gets
        // 20.0, which m_8107_ also enforces. Attributes.f_22279_ gets 0.275, which m_7023_ reads
        // as the ridden base speed.
        return Frog.m_218525_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.275);
    }

    // --- Inventory / Saddle ---
    public Container getInventory() {
        return inventory;
    }

    @Override
    protected float m_6431_(Pose pose, EntityDimensions size) {
        // Eye height at 85% of the hitbox height.
        return size.f_20378_ * 0.85f;
    }

    @Override
    public boolean m_6254_() {
        // True exactly when slot 0 is non-empty and holds Items.f_42450_, so taking that item out
        // through the menu turns riding control off at once.
        ItemStack s = inventory.m_8020_(0);
        return !s.m_41619_() && s.m_150930_(net.minecraft.world.item.Items.f_42450_); // SADDLE
    }

    @Override
    public void m_5853_(@javax.annotation.Nullable SoundSource source) {
        // Replaces whatever is in slot 0; the only caller here, m_6071_, checks m_6254_ first. The
        // sound plays only when a source is passed, so a null source saddles silently.
        inventory.m_6836_(0, new ItemStack(net.minecraft.world.item.Items.f_42450_));
        if (source != null) {
            this.m_9236_().m_5594_(null, this.m_20183_(), net.minecraft.sounds.SoundEvents.f_12034_, source, 1.0F, 1.0F);
        }
    }

    @Override
    public boolean m_6741_() {
        return this.m_6084_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);

        // Feed count is stored under both keys.
        int fed = getPersistentData().m_128451_(DATA_TAMED_SLIME);
        if (fed <= 0) fed = getPersistentData().m_128451_(DATA_FEED_COUNT);
        tag.m_128405_(DATA_TAMED_SLIME, fed);
        tag.m_128405_(DATA_FEED_COUNT, fed);

        // "Can fly" flag is always written as false
        tag.m_128379_(DATA_CAN_FLY, false);
        tag.m_128379_("RideableHover", hover);

        // Only non-empty slots are written, each as a compound with a byte "Slot" and the saved
        // stack under "Stack". m_7378_ reads back exactly this shape.
        ListTag list = new ListTag();
        for (int i = 0; i < this.inventory.m_6643_(); i++) {
            ItemStack stack = this.inventory.m_8020_(i);
            if (!stack.m_41619_()) {
                CompoundTag c = new CompoundTag();
                c.m_128344_("Slot", (byte) i);
                c.m_128365_("Stack", stack.m_41739_(new CompoundTag()));
                list.add(c);
            }
        }
        tag.m_128365_("RideableInv", list);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);

        // Restore from both keys
        if (tag.m_128441_(DATA_TAMED_SLIME)) {
            // The tamed-slime key is restored from itself, or from the feed key when only that one
            // is present. If neither exists, persistent data keeps its current value.
            getPersistentData().m_128405_(DATA_TAMED_SLIME, tag.m_128451_(DATA_TAMED_SLIME));
        } else if (tag.m_128441_(DATA_FEED_COUNT)) {
            getPersistentData().m_128405_(DATA_TAMED_SLIME, tag.m_128451_(DATA_FEED_COUNT));
        }

        // The feed key is copied only when present, so a tag holding just the tamed-slime key
        // leaves the feed key's current value in place.
        if (tag.m_128441_(DATA_FEED_COUNT)) {
            getPersistentData().m_128405_(DATA_FEED_COUNT, tag.m_128451_(DATA_FEED_COUNT));
        }

        // Frogs cannot fly; the flag always stays false
        getPersistentData().m_128379_(DATA_CAN_FLY, false);

        if (tag.m_128441_("RideableHover")) this.hover = tag.m_128471_("RideableHover");

        // Every slot is cleared first, so slots missing from the list (m_7380_ omits empty ones)
        // load as empty instead of keeping earlier contents.
        for (int i = 0; i < this.inventory.m_6643_(); i++) {
            this.inventory.m_6836_(i, ItemStack.f_41583_);
        }

        // A tag without the list leaves the inventory fully empty.
        if (!tag.m_128441_("RideableInv")) return;

        // Type 10 selects compound entries. The & 255 reads the signed slot byte as 0 to 255, so a
        // byte of -1 becomes 255 and is skipped. Indices at or past the inventory size, and
        // entries without "Stack", are ignored.
        ListTag list = tag.m_128437_("RideableInv", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            int slot = c.m_128445_("Slot") & 255;
            if (slot >= 0 && slot < this.inventory.m_6643_() && c.m_128441_("Stack")) {
                this.inventory.m_6836_(slot, ItemStack.m_41712_(c.m_128469_("Stack")));
            }
        }
    }

    /** No fall damage. */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6573_(Player player) {
        return true;
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // A passenger is accepted only when no one is aboard and it is a Player, so the frog
        // carries at most one rider.
        return this.m_20197_().isEmpty() && passenger instanceof Player;
    }

    // --- "Protect the player" ---
    @Override
    public void m_6710_(@javax.annotation.Nullable LivingEntity target) {
        // Never attack players, even if some other system tries to set them as target.
        if (target instanceof Player) target = null;
        super.m_6710_(target);
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Never hurt players.
        if (target instanceof Player) return false;
        return super.m_7327_(target);
    }

    @Override
    @javax.annotation.Nullable
    public LivingEntity m_6688_() {
        // Returns what m_146895_ gives only when it is a LivingEntity. tryJumpFromRider compares
        // this to the packet sender, and m_7023_ needs it to be a Player before steering.
        Entity e = this.m_146895_();
        return e instanceof LivingEntity living ? living : null;
    }

    @Override
    public void m_7023_(Vec3 travelVector) {
        // When m_6084_ is false, or the rider is not a Player, or the frog has no saddle, the
        // parent movement runs with the original vector.
        if (!this.m_6084_()) {
            super.m_7023_(travelVector);
            return;
        }

        LivingEntity rider = this.m_6688_();
        if (rider instanceof Player player && this.m_6254_()) {
            // Face the rider's yaw; pitch follows at half strength
            this.m_146922_(player.m_146908_());
            // f_19859_, f_20883_ and f_20885_ all receive the yaw just copied from the rider, so
            // they stay equal to it on every ridden step.
            this.f_19859_ = this.m_146908_();
            this.m_146926_(player.m_146909_() * 0.5F);
            this.m_19915_(this.m_146908_(), this.m_146909_());
            this.f_20883_ = this.m_146908_();
            this.f_20885_ = this.m_146908_();

            float forward = player.f_20902_;
            float strafe = player.f_20900_;
            // Backward input is cut to a quarter: a forward value of -0.98 becomes -0.245. Forward
            // and sideways input pass through unchanged.
            if (forward < 0.0F) forward *= 0.25F;

            boolean canFly = false;

            // Speed boost applies only while flying.
            float base = (float) this.m_21133_(Attributes.f_22279_);
            if (canFly && this.m_6688_() != null) base *= 1.75f;
            // The speed passed to m_7910_ is the current Attributes.f_22279_ value, 0.275 from
            // m_218525_ unless modifiers change it.
            this.m_7910_(base);

            if (canFly) {
                // No gravity only while airborne or while vertical input is held.
                boolean wantsActiveFlight = this.flyJumpHeld || this.flyDescendHeld || !this.m_20096_();
                this.m_20242_(wantsActiveFlight);

                if (this.flyUpTicks > 0) this.flyUpTicks--;

                if (!this.m_20072_() && !this.m_20077_()) {
                    Vec3 moveInput = new Vec3(strafe, 0.0, forward);

                    float accel = 0.10f;
                    if (this.m_6688_() != null) accel = 0.16f;
                    this.m_19920_(accel, moveInput);

                    Vec3 motion = this.m_20184_();

                    // Vertical velocity from client-held hotkeys
                    double targetVy = 0.0;
                    if (this.flyJumpHeld) {
                        // When grounded, first input should lift off cleanly.
                        if (this.m_20096_()) {
                            targetVy = 1.10;
                        } else {
                            double ramp = Mth.m_14008_((this.flyJumpHoldTicks - 1) * 0.03, 0.0, 0.28);
                            targetVy = 0.18 + ramp;
                        }
                    } else if (this.flyDescendHeld) {
                        targetVy = this.m_20096_() ? 0.0 : -0.42;
                    } else if (this.flyUpTicks > 0) {
                        targetVy = 0.20;
                    }

                    double lateral = this.flyJumpHeld ? 0.99 : 0.985;
                    this.m_20334_(motion.f_82479_ * lateral, targetVy, motion.f_82481_ * lateral);

                    this.m_6478_(net.minecraft.world.entity.MoverType.SELF, this.m_20184_());
                    this.f_19812_ = true;
                    return;
                }
            }

            // Swim control (rider jumps set swimUpTicks to rise in water)
            if (this.m_20069_()) {
                // Water movement uses its own small acceleration of 0.05 from the rider's input.
                // It moves the frog, then damps velocity by 0.9 before limiting how fast it may
                // sink.
                Vec3 moveInput = new Vec3(strafe, 0.0, forward);
                this.m_19920_(0.05F, moveInput);
                this.m_6478_(net.minecraft.world.entity.MoverType.SELF, this.m_20184_());

                // Example: a vertical speed of -0.1 becomes -0.09 after damping. It is then raised
                // to -0.02 with no swim boost, or to 0.12 while swimUpTicks is above zero. Upward
                // speeds above those floors are kept.
                Vec3 motion = this.m_20184_().m_82490_(0.9);
                double vy = motion.f_82480_;
                if (this.swimUpTicks > 0) {
                    // Rising while swimming
                    vy = Math.max(vy, 0.12);
                } else {
                    // Slight sink
                    vy = Math.max(vy, -0.02);
                }
                this.m_20334_(motion.f_82479_, vy, motion.f_82481_);
                this.f_19812_ = true;
                return;
            }

            // On land, the rider's strafe and forward replace the horizontal parts of the input,
            // the input's vertical part is kept, and the parent class does the actual move.
            super.m_7023_(new Vec3(strafe, travelVector.f_82480_, forward));
            return;
        }

        super.m_7023_(travelVector);
    }

    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        // All handling is server-only. On the client, and in any case not matched below, the call
        // falls through to the parent.
        if (!this.m_9236_().f_46443_) {
            // Shift-right click opens the storage
            if (player.m_6144_()) {
                if (player instanceof ServerPlayer serverPlayer) {
                    // The entity id written to the extra buffer is read back with readInt by
                    // RideableFrogMenu's buffer constructor, so both sides must use the same
                    // format.
                    NetworkHooks.openScreen(serverPlayer, new MenuProvider() {
                        @Override
                        public Component m_5446_() {
                            return RideableFrogEntity.this.m_5446_();
                        }

                        @Override
                        public AbstractContainerMenu m_7208_(int id, Inventory inv, Player ply) {
                            return new RideableFrogMenu(id, inv, RideableFrogEntity.this);
                        }
                    }, buf -> buf.writeInt(this.m_19879_()));
                }
                // A shift-click returns CONSUME even when no screen opened because the player was
                // not a ServerPlayer.
                return InteractionResult.CONSUME;
            }

            ItemStack held = player.m_21120_(hand);

            // Put saddle on
            if (!this.m_6254_() && !held.m_41619_() && held.m_150930_(net.minecraft.world.item.Items.f_42450_)) {
                this.m_5853_(SoundSource.PLAYERS);
                // One item is taken from the hand unless the player's f_35937_ ability flag is
                // set. The player is seated straight away when no one else rides.
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
                if (this.m_20197_().isEmpty()) player.m_20329_(this);
                return InteractionResult.CONSUME;
            }

            // Mount (saddled)
            if (this.m_6254_() && this.m_20197_().isEmpty()) {
                // A saddled frog with no passenger just takes the player on. A saddled frog that
                // is already ridden falls through to the parent.
                player.m_20329_(this);
                return InteractionResult.CONSUME;
            }
        }
        return super.m_6071_(player, hand);
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        // Footstep handling is skipped only while a passenger is aboard and m_165925_ of the
        // velocity is below 1.0E-6.
        if (this.m_20160_() && this.m_20184_().m_165925_() < 1.0E-6) {
            return; // avoid idle jitter sounds while mounted
        }
        super.m_7355_(pos, state);
    }

    // No goals are registered.
    @Override
    protected void m_8099_() {}

    @Override
    public void m_8107_() {
        super.m_8107_();
        // The countdowns and the health enforcement run only on the server, which is also the only
        // side where tryJumpFromRider sets them.
        if (this.m_9236_().f_46443_) return;

        if (this.flyUpTicks > 0) this.flyUpTicks--;
        if (this.swimUpTicks > 0) this.swimUpTicks--;
        if (this.jumpCooldownTicks > 0) this.jumpCooldownTicks--;

        // Ensure upgraded max health always applies
        if (this.m_21051_(Attributes.f_22276_) != null && this.m_21051_(Attributes.f_22276_).m_22115_() != 20.0) {
            // Any other base value is reset to 20.0 and current health above 20 is cut down.
            // Example: a base of 30 with 25 health becomes a base of 20 with 20 health.
            this.m_21051_(Attributes.f_22276_).m_22100_(20.0);
            if (this.m_21223_() > 20.0F) this.m_21153_(20.0F);
        }
    }

    /** Called by key/packet on server */
    public void tryJumpFromRider(ServerPlayer player, int holdTicks) {
        // Each guard returns silently. A jump needs the server side, m_6084_ true, a saddle, no
        // pending cooldown, and a sender that is exactly the entity m_6688_ returns.
        if (this.m_9236_().f_46443_) return;
        if (!this.m_6084_()) return;
        if (!this.m_6254_()) return;
        if (this.jumpCooldownTicks > 0) return;
        if (this.m_6688_() != player) return;

        // Jumping in water enables swimming upward while mounted.
        if (this.m_20072_()) {
            // In water the jump only guarantees an upward speed of at least 0.22 and starts 8
            // ticks of the swim assist that m_7023_ reads. The 3-tick cooldown lets repeated
            // presses keep the frog rising.
            this.swimUpTicks = 8;
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, 0.22), motion.f_82481_);
            this.f_19812_ = true;
            this.jumpCooldownTicks = 3;
            return;
        }

        // Frogs can't fly; jumps only start from the ground.
        if (!this.m_20096_()) return;

        // A ground jump sets vertical speed to 1.25, keeps horizontal speed, and blocks further
        // jumps for 15 server ticks through m_8107_'s countdown.
        double up = 1.25;

        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_, up, motion.f_82481_);

        this.f_19812_ = true;

        this.jumpCooldownTicks = 15; // ~0.75s
    }

    @Override
    public boolean m_6785_(double distanceToPlayer) {
        return false; // never despawns
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
        super.m_7472_(source, looting, hitByPlayer);

        // Drop inventory contents (saddle is inside as item)
        for (int i = 0; i < this.inventory.m_6643_(); i++) {
            // Every non-empty slot, including slot 0, is dropped after the parent's drops; the
            // container itself is not cleared here.
            ItemStack stack = this.inventory.m_8020_(i);
            if (!stack.m_41619_()) {
                this.m_19983_(stack);
            }
        }
    }
}
