// Stand-in for the Bukkit API's Player: an online player who prints and keeps the messages it is sent and the
// effects it gets.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

public class Player implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    public final List<PotionEffect> effects = new ArrayList<>();
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The held stack, or an AIR stack when the hand is empty. */
    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + message);
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.add(effect);
        System.out.println("[effect on " + name + "] " + effect);
        return true;
    }
}
