/*
 * Tracks food age by stamping an edible ItemStack with the current time in milliseconds, stored as
 * attribute data under a fixed UUID, when it is held, picked up or found in an opened inventory;
 * an existing stamp is never overwritten. On eating, the stamp plus the material's shelf life from
 * expireTime decides whether the food is rotten, and rotten food gives configured potion effects
 * instead of being eaten normally. The expires command reports remaining or overdue time with the
 * same arithmetic. Stamps must parse as a long for both checks.
 */
package me.telrovia.rottenfood;

import java.util.UUID;

import me.telrovia.shaded.comphenix.attribute.AttributeStorage;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class RottenFood extends JavaPlugin implements Listener {

    /**
     * Shelf-life lookup in milliseconds, read by the consume handler and the command.
     */
    public static ExpireTime expireTime;
    public static RottenFood plugin;
    /**
     * Vault's economy, or null when none is registered.
     */
    public Economy economy;
    /**
     * Key under which AttributeStorage keeps the timestamp; items stamped under another UUID read
     * as unstamped.
     */
    public static final UUID uuid = UUID.fromString("81d55318-9ba3-4ef4-88c2-11fd687991bd");

    @Override
    public void onEnable() {
        // Writes the bundled config only when no config file exists yet, so edits survive
        // restarts.
        saveDefaultConfig();
        economy = getServer().getServicesManager().load(Economy.class);
        getServer().getPluginManager().registerEvents(new Listeners(this), this);
        getCommand("expires").setExecutor(new ExpireCommand(this));
    }

    @EventHandler
    public void onPlayerItemHeldEvent(PlayerItemHeldEvent e) {
        // getNewSlot is the slot being switched to, so the stamp goes on the item about to be
        // held.
        ItemStack currentItem = e.getPlayer().getInventory().getItem(e.getNewSlot());
        // Switching to an empty slot yields null.
        if (currentItem == null) return;
        if (currentItem.getType().isEdible()) {
            AttributeStorage storage = AttributeStorage.newTarget(currentItem, uuid);
            // Stamp only once: the first stamp fixes the item's age, and restamping would reset
            // its rot clock.
            if (!storage.hasData()) {

                storage.setData(String.valueOf(System.currentTimeMillis()));
            }
        }
    }
    @EventHandler
    public void onPlayerPickupItemEvent(PlayerPickupItemEvent e) {
        ItemStack currentItem = e.getItem().getItemStack();
        if (currentItem == null) return;
        if (currentItem.getType().isEdible()) {
            AttributeStorage storage = AttributeStorage.newTarget(currentItem, uuid);
            // Same first-stamp-only rule as the held-item handler.
            if (!storage.hasData()) {
                storage.setData(String.valueOf(System.currentTimeMillis()));
            }
        }
    }
    @EventHandler
    public void onPlayerInventoryEvent(InventoryOpenEvent e) {
        // Empty container slots come back as null, hence the continue.
        for (ItemStack currentItem : e.getInventory().getContents()) {
            if (currentItem == null) continue;
            if (currentItem.getType().isEdible()) {
                AttributeStorage storage = AttributeStorage.newTarget(currentItem, uuid);
                if (!storage.hasData()) {
                    storage.setData(String.valueOf(System.currentTimeMillis()));
                }
            }
        }
    }
    @EventHandler
    public void onPlayerItemConsumeEvent(PlayerItemConsumeEvent e) {
        ItemStack currentItem = e.getItem();
        if (currentItem == null) return;
        if (currentItem.getType().isEdible()) {
            AttributeStorage storage = AttributeStorage.newTarget(currentItem, uuid);
            // Unstamped food has no known age and is eaten normally.
            if (!storage.hasData()) return;
            // Rotten when stamp + shelf life <= now; stamped at 1000000 with 60000 ms, it rots
            // from 1060000 on, boundary included.
            if (Long.valueOf(storage.getData(null)) + expireTime.getExpireTime(e.getItem().getType().toString())
                    <=System.currentTimeMillis()) {
                e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.consumed-expired")));
                // Effects are "id:seconds:amplifier"; fall back to DEFAULT when the material has none configured
                if (getConfig().getStringList("effects."+e.getItem().getType().toString()).isEmpty()) {
                    for (String s : getConfig().getStringList("effects.DEFAULT")) {
                        // Seconds times 20 ticks: "9:30:1" gives effect id 9 for 600 ticks at
                        // amplifier 1.
                        e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.getById(Integer.valueOf(s.split(":")[0])),
                                Integer.valueOf(s.split(":")[1])*20, Integer.valueOf(s.split(":")[2])));
                    }
                } else {
                    for (String s : getConfig().getStringList("effects."+e.getItem().getType().toString())) {
                        e.getPlayer().addPotionEffect(new PotionEffect(PotionEffectType.getById(Integer.valueOf(s.split(":")[0])),
                                Integer.valueOf(s.split(":")[1])*20, Integer.valueOf(s.split(":")[2])));
                    }

                }
                // Cancelling blocks the normal eat, so one item is removed from the hand by hand
                // to still use it up.
                e.setCancelled(true);
                e.getPlayer().getItemInHand().setAmount(e.getPlayer().getItemInHand().getAmount() -1);
            }
        }
    }
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-players get false, which makes Bukkit show the command's usage.
        if (!(sender instanceof Player)) return false;
        if (cmd.getName().equalsIgnoreCase("expires")) {
            Player p = (Player) sender;
            if (p.getItemInHand().getType().isEdible()) {
                AttributeStorage storage = AttributeStorage.newTarget(p.getItemInHand(), uuid);
                if (storage.hasData()) {
                    // Same rotten test as on eating, so the report matches what eating would do.
                    if (Long.valueOf(storage.getData(null)) + expireTime.getExpireTime(p.getItemInHand().getType().toString())
                            <=System.currentTimeMillis()) {
                        // Time since expiry, now minus (stamp + shelf life), never negative in
                        // this branch.
                        Long time = System.currentTimeMillis() - (Long.valueOf(storage.getData(null)) + expireTime.getExpireTime(p.getItemInHand().getType().toString()));
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.expired")
                                .replace("%time%", DurationFormatUtils.formatDuration(time,"M 'months, 'd' days, 'm' minutes, and 's' seconds'"))));
                    } else {
                        // Remaining time: stamp 0, shelf 60000, now 15000 gives 45000 ms. With no
                        // hour token, hours fold into minutes, so 2 hours 5 seconds shows as 120
                        // minutes and 5 seconds.
                        Long time = Long.valueOf(storage.getData(null)) + expireTime.getExpireTime(p.getItemInHand().getType().toString()) - System.currentTimeMillis();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("lang.expires-in")
                                .replace("%time%", DurationFormatUtils.formatDuration(time,"M 'months, 'd' days, 'm' minutes, and 's' seconds'"))));
                    }
                    return true;
                } else {
                    // Stamp the item now, then run the command again to report its time
                    storage.setData(String.valueOf(System.currentTimeMillis()));
                    // Recursing re-reads the item in hand, which should now carry the fresh stamp
                    // and report close to its full shelf life.
                    return onCommand(sender, cmd, label,args);
                }
            } else {
                // Covers any non-edible item, including an empty hand.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',getConfig().getString("lang.not-food")));
            }
        }
        // Non-food also lands here, so Bukkit shows the usage text after the not-food message.
        return false;
    }

}
