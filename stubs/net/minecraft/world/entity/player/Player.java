// Stand-in for Minecraft's Player, written for this mod's tests and example; not the host's code.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final List<Component> actionBar = new ArrayList<>();
    private GameType gameMode = GameType.SURVIVAL;
    private boolean shiftKeyDown;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return inventory.m_8020_(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.OFFHAND);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.OFFHAND, stack);
    }

    public boolean m_7500_() {
        return gameMode == GameType.CREATIVE;
    }

    public boolean m_5833_() {
        return gameMode == GameType.SPECTATOR;
    }

    public void setGameMode(GameType mode) {
        this.gameMode = mode;
        abilities.f_35937_ = mode == GameType.CREATIVE;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean down) {
        this.shiftKeyDown = down;
    }

    /**
     * Only action-bar messages are kept, and chat messages are dropped, whereas Minecraft's server
     * player sends both kinds to its client.
     */
    public void m_5661_(Component message, boolean actionBar) {
        if (actionBar) this.actionBar.add(message);
    }

    /** Host side: the action-bar messages this player was sent. */
    public List<Component> getActionBarMessages() {
        return actionBar;
    }

    /** Host side: right-click on an entity. Posts EntityInteract and, unless cancelled, calls mobInteract. */
    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, target))) {
            return InteractionResult.SUCCESS;
        }
        // In this stub a target that is not a mob gives PASS, and the held item never acts on the
        // target; Minecraft lets any entity handle the interaction and then tries the held item on
        // a living target.
        return target instanceof Mob mob ? mob.m_6071_(this, hand) : InteractionResult.PASS;
    }

    /** Host side: right-click on a block. */
    public boolean useItemOn(BlockPos pos, InteractionHand hand) {
        return !MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos));
    }

    /** Host side: places a block and posts EntityPlaceEvent; a cancelled place is undone. */
    public boolean placeBlock(BlockPos pos, BlockState state) {
        BlockState old = m_9236_().m_8055_(pos);
        m_9236_().m_46597_(pos, state);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(m_9236_(), pos, state, this))) {
            m_9236_().m_46597_(pos, old);
            return false;
        }
        return true;
    }
}
