package me.telrovia.rottenfood;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;

/**
 *
 * Data type for expired food handling.
 *
 */
public class ExpireHandler {
    /**
     * The plugin reference
     */
    private RottenFood plugin;
    /**
     * The type of food that this handler is attached to<br />
     * If null, then this instance is the DEFAULT one
     *
     * @see ExpireHandler#ExpireHandler(RottenFood, Long, Material, List, List, List, double)
     */
    private Material food;
    /**
     * List of commands to execute as the console.
     * The following place-holders are available:<br />
     * <ul><li>%name% // Player Name</li>
     * <li>%uuid% // Player UUID</li>
     * <li>%food% // Food Item (Material form)</li>
     * <li>%food-id% // Food ID</li>
     * </ul>
     */
    private List<String> consoleCommands;
    /**
     * List of commands to execute as the player.
     * The following place-holders are available:<br />
     * <ul><li>%name% // Player Name</li>
     * <li>%uuid% // Player UUID</li>
     * <li>%food% // Food Item (Material form)</li>
     * <li>%food-id% // Food ID</li>
     * </ul>
     */
    private List<String> playerCommands;
    /**
     * List of potion effects to apply *after* any commands have been executed
     */
    private List<PotionEffect> potionEffects;
    /**
     * The amount of money taken from the player (if Vault is being used)
     */
    private double penalty;
    /**
     * The time (in milliseconds) this food item is allowed to be while
     * perishing.
     */
    private Long time;

    /**
     * The food value is null only for the DEFAULT handler.
     */
    public ExpireHandler(RottenFood plugin, Long time, Material food, List<PotionEffect> potionEffects, List<String> consoleCommands, List<String> playerCommands, double penalty) {
        this.plugin = plugin;
        setTime(time);
        this.food = food;
        this.potionEffects = potionEffects;
        this.consoleCommands = consoleCommands;
        this.playerCommands = playerCommands;
        this.penalty = penalty;
    }

    /**
     * The steps run in a fixed order: console commands, player commands, money withdrawal, potion
     * effects, then removing one item from the hand.
     */
    public void execute(Player player) {
        // The DEFAULT handler has no Material, so its placeholders take the type of the item in hand.
        Material food = this.food == null ? player.getItemInHand().getType() : this.food;

        for(String cc : consoleCommands) {
            // Only these four placeholders are replaced; any other text in the command is sent as
            // written.
            cc = cc.replace("%name%", player.getName()).
                    replace("%uuid%", player.getUniqueId().toString()).
                    replace("%food%", food.toString()).
                    replace("%food-id%", String.valueOf(food.getId()));
            // This runs with console permissions, not the player's.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(),cc);
        }
        for(String pc : playerCommands) {
            pc = pc.replace("%name%", player.getName()).
                    replace("%uuid%", player.getUniqueId().toString()).
                    replace("%food%", food.toString()).
                    replace("%food-id%", String.valueOf(food.getId()));
            // This runs with the player's own permissions.
            player.performCommand(pc);
        }
        // The penalty is only taken when an economy hook is present.
        if(plugin.economy!=null) {
            plugin.economy.withdrawPlayer(player, penalty);
        }
        for(PotionEffect pe : potionEffects) {
            player.addPotionEffect(pe);
        }
        // This removes a single item from the stack in hand, whatever its size.
        player.getItemInHand().setAmount(player.getItemInHand().getAmount()-1);
    }

    /**
     * The time is in milliseconds; the registry multiplies the configured seconds by 1000.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
