// The example server, a stand-in for a Minecraft server running this plug-in with one player online: it registers
// an economy, enables the plug-in with its data folder under plugins/, and runs typed lines (see README.md).
package example;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class ExampleServer {
    public final Server server = new Server();
    public final Player player = new Player("Steve");
    public final JavaPlugin plugin;
    public double balance = 100;

    public ExampleServer(File pluginsFolder) throws Exception {
        server.getServicesManager().register(Economy.class, (who, amount) -> {
            balance -= amount;
            System.out.println("[economy] withdrew " + amount + " from " + who.getName() + ", balance " + balance);
        });
        plugin = server.loadPlugin(pluginsFolder);
    }

    /** Runs one typed line. */
    public void run(String line) throws InterruptedException {
        String[] words = line.split(" +");
        PlayerInventory inventory = player.getInventory();
        switch (words[0]) {
            case "give":
                inventory.setItem(inventory.firstEmpty(), stack(words));
                break;
            case "hold":
                int slot = Integer.parseInt(words[1]);
                // Unlike a real server, the held slot below changes even if a listener cancels
                // this event, whereas Bukkit keeps the previous slot when a PlayerItemHeldEvent is
                // cancelled.
                server.getPluginManager().callEvent(new PlayerItemHeldEvent(player, slot));
                inventory.setHeldItemSlot(slot);
                break;
            case "pickup":
                ItemStack picked = stack(words);
                // The stack is added below whether or not a listener cancels the pickup; on a
                // Bukkit server a cancelled PlayerPickupItemEvent leaves the item on the ground.
                server.getPluginManager().callEvent(new PlayerPickupItemEvent(player, new Item(picked)));
                inventory.setItem(inventory.firstEmpty(), picked);
                break;
            case "open":
                server.getPluginManager().callEvent(new InventoryOpenEvent(inventory));
                break;
            case "eat":
                PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, player.getItemInHand());
                if (!event.getItem().getType().isEdible()) {
                    System.out.println("nothing to eat in hand");
                    break;
                }
                server.getPluginManager().callEvent(event);
                // Only the stack shrinks here, while a real server eating food would also restore
                // the player's hunger and saturation.
                if (!event.isCancelled()) event.getItem().setAmount(event.getItem().getAmount() - 1);
                break;
            case "inventory":
                ItemStack[] slots = inventory.getContents();
                for (int i = 0; i < slots.length; i++) {
                    if (slots[i] != null) {
                        System.out.println("slot " + i + ": " + slots[i] + (i == inventory.getHeldItemSlot() ? " (held)" : ""));
                    }
                }
                System.out.println("held slot: " + inventory.getHeldItemSlot());
                break;
            case "wait":
                Thread.sleep((long) (Double.parseDouble(words[1]) * 1000));
                break;
            default:
                if (line.startsWith("/")) {
                    player.performCommand(line.substring(1));
                } else {
                    server.dispatchCommand(server.getConsoleSender(), line);
                }
        }
        // A stack that is used up leaves its slot.
        ItemStack[] contents = inventory.getContents();
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null && contents[i].getAmount() < 1) inventory.setItem(i, null);
        }
    }

    private static ItemStack stack(String[] words) {
        Material type = Material.getMaterial(words[1].toUpperCase());
        if (type == null) throw new IllegalArgumentException("unknown material " + words[1]);
        return new ItemStack(type, words.length > 2 ? Integer.parseInt(words[2]) : 1);
    }

    public static void main(String[] args) throws Exception {
        ExampleServer example = new ExampleServer(new File("plugins"));
        System.out.println("RottenFood is enabled and " + example.player.getName() + " is online; type one action a line.");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            try {
                example.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
    }
}
