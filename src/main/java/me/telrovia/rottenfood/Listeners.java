/*
 * Stamps edible stacks with the current time when a player switches to them, picks them up or
 * opens an inventory holding them, and checks that stamp when food is eaten. On consumption, the
 * stamp plus the handler's lifetime from ExpireRegistry is compared with the clock, and expired
 * food runs the handler and cancels the eat. Each stack is stamped only once, because ExpireUtils
 * leaves an existing stamp alone.
 */
package me.telrovia.rottenfood;

import me.telrovia.rottenfood.util.ExpireUtils;
import me.telrovia.shaded.comphenix.attribute.AttributeStorage;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class Listeners implements Listener {
    /**
     * The plugin reference
     */
    private RottenFood plugin;

    public Listeners(RottenFood plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerItemHeldEvent(PlayerItemHeldEvent e) {
        // getNewSlot is the slot being switched to, and an empty slot gives null.
        ItemStack currentItem = e.getPlayer().getInventory().getItem(e.getNewSlot());
        if(currentItem == null)
            return;
        if(currentItem.getType().isEdible()) {
            ExpireUtils.addExpireTime(currentItem);
        }
    }

    @EventHandler
    public void onPlayerPickupItemEvent(PlayerPickupItemEvent e) {
        ItemStack currentItem = e.getItem().getItemStack();
        if(currentItem != null)
            if (currentItem.getType().isEdible()) {
                ExpireUtils.addExpireTime(currentItem);
            }
    }

    @EventHandler
    public void onPlayerInventoryEvent(InventoryOpenEvent e) {
        for(ItemStack currentItem : e.getInventory().getContents()) {
            if(currentItem != null) {
                if (currentItem.getType().isEdible()) {
                    ExpireUtils.addExpireTime(currentItem);
                }
            }
        }
    }

    @EventHandler
    public void onPlayerItemConsumeEvent(PlayerItemConsumeEvent e) {
        ItemStack currentItem = e.getItem();
        if(currentItem != null)
            if(currentItem.getType().isEdible()) {
                AttributeStorage storage = AttributeStorage.newTarget(currentItem, RottenFood.uuid);
                // Food that never got a stamp is eaten normally.
                if(!storage.hasData())
                    return;
                // The handler is looked up by the type of the item in the player's hand, while the
                // stamp comes from the consumed stack.
                if (Long.valueOf(storage.getData(null)) + ExpireRegistry.getInstance(plugin).getExpireHandler(e.getPlayer().getItemInHand().getType().toString()).getTime() <= System.currentTimeMillis()) {
                    e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang.consumed-expired")));
                    ExpireRegistry.getInstance(plugin).getExpireHandler(e.getPlayer().getItemInHand().getType().toString()).execute(e.getPlayer());
                    // Cancelling stops the normal eating; the handler's execute has already
                    // removed one item from the hand.
                    e.setCancelled(true);
                }
            }
    }

    @EventHandler
    public void onInventoryEvent(InventoryOpenEvent event) {
        // Unlike onPlayerInventoryEvent, this handler stamps every non-null stack in the opened
        // inventory, edible or not.
        for (ItemStack is : event.getInventory().getContents()) {
            if (is != null)
                ExpireUtils.addExpireTime(is);
        }
    }
}
