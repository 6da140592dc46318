// Stand-in for the Bukkit API's PlayerInventory: an inventory with one held slot.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
    private int heldItemSlot;

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    public void setHeldItemSlot(int slot) {
        heldItemSlot = slot;
    }
}
