/*
 * Answers the expires command for a player holding food by reading the timestamp stored on the
 * held stack under RottenFood.uuid. It adds the lifetime of the ExpireHandler that ExpireRegistry
 * returns for the item's material, compares the sum with the clock, and sends the gap through the
 * lang.expired or lang.expires-in message. A stack with no timestamp is stamped first.
 */
package me.telrovia.rottenfood;

import me.telrovia.shaded.comphenix.attribute.AttributeStorage;

import net.md_5.bungee.api.ChatColor;

import org.apache.commons.lang.time.DurationFormatUtils;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ExpireCommand implements CommandExecutor {
    private RottenFood plugin;

    public ExpireCommand(RottenFood plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Console and other non-player senders get false, which makes Bukkit show the command's
        // usage text.
        if (!(sender instanceof Player)) {return false;}
        if (cmd.getName().equalsIgnoreCase("expires")) {
            final Player p = (Player) sender;
            if (p.getItemInHand().getType().isEdible()) {
                AttributeStorage storage = AttributeStorage.newTarget(p.getItemInHand(), RottenFood.uuid);
                if(storage.hasData()) {
                    // The expiry moment is the stamp plus the handler time in milliseconds: with
                    // stamp 1000 and a 60000 lifetime it expires at 61000, so at 70000 this branch
                    // reports 9000 ms since expiry, while at 50000 the else branch reports 11000
                    // ms left.
                    if (Long.valueOf(storage.getData(null)) + ExpireRegistry.getInstance(plugin).getExpireHandler(p.getItemInHand().getType().toString()).getTime() <= System.currentTimeMillis()) {
                        Long time = System.currentTimeMillis() - (Long.valueOf(storage.getData(null)) + ExpireRegistry.getInstance(plugin).getExpireHandler(p.getItemInHand().getType().toString()).getTime());
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("lang.expired").replace("%time%", DurationFormatUtils.formatDuration(time, "M 'months, 'd' days, 'm' minutes, and 's' seconds'"))));
                    } else {
                        Long time = (Long.valueOf(storage.getData(null)) + ExpireRegistry.getInstance(plugin).getExpireHandler(p.getItemInHand().getType().toString()).getTime()) - System.currentTimeMillis();
                        p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("lang.expires-in").replace("%time%", DurationFormatUtils.formatDuration(time, "M 'months, 'd' days, 'm' minutes, and 's' seconds'"))));
                    }
                    return true;
                }
                // No timestamp yet: stamp the item now and report again
                storage.setData(String.valueOf(System.currentTimeMillis()));
                // Re-entering onCommand runs the same checks on the freshly stamped stack, so it
                // reports nearly the whole lifetime as remaining.
                return onCommand(sender, cmd, label, args);
            } else {
                p.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("lang.not-food")));
            }
        }
        return false;
    }
}
