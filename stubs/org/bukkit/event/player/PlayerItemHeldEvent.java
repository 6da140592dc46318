// Stand-in for the Bukkit API's PlayerItemHeldEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerItemHeldEvent extends PlayerEvent {
    private final int newSlot;

    /**
     * Only the new slot; Bukkit's event also carries the previous one and can be cancelled.
     */
    public PlayerItemHeldEvent(Player player, int newSlot) {
        super(player);
        this.newSlot = newSlot;
    }

    public int getNewSlot() {
        return newSlot;
    }
}
