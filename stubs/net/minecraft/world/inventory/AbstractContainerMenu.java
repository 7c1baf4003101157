// Stand-in for Minecraft's AbstractContainerMenu, written for this mod's tests and example; not the host's code.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final MenuType<?> menuType;
    public final int containerId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot m_38897_(Slot slot) {
        slot.index = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    /** Host side: a shift-click on a slot. */
    public ItemStack shiftClick(Player player, int index) {
        return m_7648_(player, index);
    }

    /**
     * Moves the stack into slots [start, end): first onto matching stacks, then into empty slots
     * that accept it, each within its size limit, from the end when reverse. True if any moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack here = slot.m_7993_();
                if (pass == 0 && !here.m_41619_() && ItemStack.isSameItemSameTags(here, stack)) {
                    int room = slot.getMaxStackSize(here) - here.getCount();
                    int n = Math.min(room, stack.getCount());
                    if (n > 0) {
                        here.grow(n);
                        stack.m_41774_(n);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && here.m_41619_() && slot.m_5857_(stack)) {
                    int n = Math.min(slot.getMaxStackSize(stack), stack.getCount());
                    ItemStack put = stack.m_41777_();
                    put.setCount(n);
                    stack.m_41774_(n);
                    slot.m_5852_(put);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
