/*
 * Container menu pairing a frog's 27-slot inventory with the player's inventory. The buffer
 * constructor reads the entity id that RideableFrogEntity.m_6071_ wrote and looks the frog up in
 * the player's level; the entity side passes the frog directly. Menu indices run 0 for the saddle
 * slot, 1 to 26 for frog storage, 27 to 53 for the player's main inventory and 54 to 62 for the
 * hotbar, and m_7648_ depends on that order. The menu stays valid only while the frog is non-null,
 * m_6084_ is true and player.m_20280_(frog) is at most 64.
 */
package com.example.examplemod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class RideableFrogMenu extends AbstractContainerMenu {

    private final RideableFrogEntity frog;
    private final Container frogInv;

    public RideableFrogMenu(int id, Inventory playerInv, FriendlyByteBuf buf) {
        // The cast expects the id to resolve to a RideableFrogEntity, and the int must be the
        // first value in the buffer, as m_6071_ writes it.
        this(id, playerInv, (RideableFrogEntity) playerInv.f_35978_.m_9236_().m_6815_(buf.readInt()));
    }

    public RideableFrogMenu(int id, Inventory playerInv, RideableFrogEntity frog) {
        super(ModMenus.RIDEABLE_FROG_MENU.get(), id);
        this.frog = frog;
        this.frogInv = frog.getInventory();

        // Saddle slot
        this.m_38897_(new Slot(frogInv, 0, 8, 18) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                // Only Items.f_42450_ may be placed here, one at a time, which keeps slot 0
                // consistent with what RideableFrogEntity.m_6254_ tests.
                return stack.m_150930_(Items.f_42450_);
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });

        // Frog chest aka 27
        int slot = 1;
        // The grid skips its top-left cell, already taken by the saddle slot at (8, 18), so
        // container indices 1 to 26 fill the other 26 cells. For example, index 9 lands in row 1,
        // column 0, at (8, 36). The bound check stops adding slots if the container holds fewer.
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                if (r == 0 && c == 0) continue; // saddle slot
                if (slot < frogInv.m_6643_()) {
                    this.m_38897_(new Slot(frogInv, slot, 8 + c * 18, 18 + r * 18));
                    slot++;
                } else {
                    break;
                }
            }
        }

        // Player inventory
        int startX = 8;
        int startY = 84;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                // Player inventory indices 9 to 35 form three rows starting at y 84, and hotbar
                // indices 0 to 8 sit 58 pixels lower at y 142.
                this.m_38897_(new Slot(playerInv, c + r * 9 + 9, startX + c * 18, startY + r * 18));
            }
        }
        int hotbarY = startY + 58;
        for (int c = 0; c < 9; c++) {
            this.m_38897_(new Slot(playerInv, c, startX + c * 18, hotbarY));
        }
    }

    public RideableFrogEntity getFrog() {
        return frog;
    }

    @Override
    public boolean m_6875_(Player player) {
        return frog != null && frog.m_6084_() && player.m_20280_(frog) <= 64.0D;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack out = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot == null || !slot.m_6657_()) return ItemStack.f_41583_;

        ItemStack stack = slot.m_7993_();
        out = stack.m_41777_();

        // The ranges assume all frog slots were added first. With 27 frog slots, the main
        // inventory is 27 to 53 and the hotbar 54 to 62, with exclusive ends.
        int frogEnd = frogInv.m_6643_();   // saddle + frog inv, exclusive end
        int playerStart = frogEnd;
        int playerEnd = playerStart + 27;  // main inv
        int hotbarStart = playerEnd;
        int hotbarEnd = hotbarStart + 9;   // hotbar

        if (index < frogEnd) {
            // Items in frog slots move into the whole player range, 27 to 62.
            if (!this.m_38903_(stack, playerStart, hotbarEnd, true)) return ItemStack.f_41583_;
        } else {
            // An Items.f_42450_ stack goes to slot 0 first when that slot is empty. Otherwise it
            // moves between main inventory and hotbar like any other item, so shift-clicks never
            // fill frog storage slots 1 to 26.
            if (stack.m_150930_(Items.f_42450_)) {
                if (!this.f_38839_.get(0).m_6657_()) {
                    if (!this.m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
                } else if (index < playerEnd) {
                    if (!this.m_38903_(stack, hotbarStart, hotbarEnd, false)) return ItemStack.f_41583_;
                } else if (index < hotbarEnd) {
                    if (!this.m_38903_(stack, playerStart, playerEnd, false)) return ItemStack.f_41583_;
                } else {
                    return ItemStack.f_41583_;
                }
            } else if (index < playerEnd) {
                if (!this.m_38903_(stack, hotbarStart, hotbarEnd, false)) return ItemStack.f_41583_;
            } else if (index < hotbarEnd) {
                if (!this.m_38903_(stack, playerStart, playerEnd, false)) return ItemStack.f_41583_;
            } else {
                return ItemStack.f_41583_;
            }
        }

        // An emptied source slot is set to the empty stack; otherwise m_6654_ is called on it. The
        // copy taken before moving is returned, while every failed move returns the empty stack
        // instead.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        return out;
    }
}
