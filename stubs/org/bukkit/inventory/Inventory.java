// Stand-in for the Bukkit API's Inventory: numbered slots, null where a slot is empty.
package org.bukkit.inventory;

public class Inventory {
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /** The first empty slot, or -1 when there is none. */
    public int firstEmpty() {
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] == null) return i;
        }
        return -1;
    }
}
