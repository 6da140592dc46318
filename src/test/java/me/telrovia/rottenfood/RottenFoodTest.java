/*
 * Drives the RottenFood plug-in end to end: each test writes a config.yml into a fresh temporary
 * plugins folder, starts the example server on it, and feeds it the lines a user would type.
 * Results are read back from the stubs' recorded state: the player's messages and potion effects,
 * the server's dispatched commands, the example's balance, and each stack's stamp stored under
 * RottenFood.uuid.
 */
package me.telrovia.rottenfood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import example.ExampleServer;
import me.telrovia.shaded.comphenix.attribute.AttributeStorage;

import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plug-in as the example server enables it, driven by the lines a user types. */
public class RottenFoodTest {
    /**
     * APPLE and DEFAULT expire as soon as they are stamped (expire-time 0), COOKED_BEEF lasts
     * 100000 seconds, and the unlisted BREAD and COOKIE fall under DEFAULT; the ids in the
     * expected commands are Material ids, 260 for APPLE and 297 for BREAD.
     */
    private static final String CONFIG = String.join("\n",
            "foods:",
            "  DEFAULT:",
            "    expire-time: 0",
            "    effects: ['HUNGER:2:0']",
            "    commands: {console: ['say %name% ate %food% (%food-id%)'], player: []}",
            "    penalty: 1",
            "  APPLE:",
            "    expire-time: 0",
            "    effects: ['POISON:5:1']",
            "    commands: {console: ['say %uuid% ate %food% (%food-id%)'], player: [expires]}",
            "    penalty: 5",
            "  COOKED_BEEF:",
            "    expire-time: 100000",
            "lang: {expired: 'expired %time%', expires-in: 'expires in %time%', not-food: 'not food', consumed-expired: 'bad food'}");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ExampleServer start(String config) throws Exception {
        if (config != null) {
            // The config must be on disk before the ExampleServer constructor enables the plug-in,
            // and the folder is the data folder Server.loadPlugin derives from the plug-in's name;
            // with a null config the plug-in writes its default file itself.
            File data = new File(folder.getRoot(), "RottenFood");
            data.mkdirs();
            Files.write(new File(data, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
        }
        return new ExampleServer(folder.getRoot());
    }

    private static String stamp(ItemStack item) {
        // Null means the stack was never stamped; the stub keeps stamps per stack object, so this
        // reads exactly the stack in that slot.
        return AttributeStorage.newTarget(item, RottenFood.uuid).getData(null);
    }

    private static void run(ExampleServer example, String... lines) throws Exception {
        for (String line : lines) {
            example.run(line);
        }
    }

    // Start

    @Test
    public void enablingWritesTheDefaultConfigAndJoinsListenersAndExpireCommand() throws Exception {
        ExampleServer example = start(null);
        assertTrue(new File(folder.getRoot(), "RottenFood/config.yml").isFile());
        assertTrue(((RottenFood) example.plugin).economy != null);
        run(example, "give BREAD 1", "hold 0");
        assertTrue(stamp(example.player.getItemInHand()) != null);
        run(example, "/expires");
        assertEquals(1, example.player.messages.size());
        assertTrue(example.player.messages.get(0).startsWith("\u00a7aThis food expires in 0 months, 0 days, 59 minutes"));
    }

    // Stamping

    @Test
    public void foodIsStampedOnceWhenHeldPickedUpOrInAnOpenedInventory() throws Exception {
        ExampleServer example = start(CONFIG);
        // APPLE in slot 0 is stamped by hold 0 and COOKIE in slot 2 by the pickup event, while
        // BREAD in slot 1 stays unstamped until the inventory is opened.
        run(example, "give APPLE 1", "give BREAD 1", "hold 0", "pickup COOKIE 1");
        Inventory inventory = example.player.getInventory();
        String first = stamp(inventory.getItem(0));
        assertTrue(first != null);
        assertNull(stamp(inventory.getItem(1)));
        assertTrue(stamp(inventory.getItem(2)) != null);
        // With a few milliseconds gone before open and hold 0, a stamp written again from the
        // clock would differ, so the equality below catches slot 0 being stamped a second time.
        Thread.sleep(5);
        run(example, "open", "hold 0");
        assertTrue(stamp(inventory.getItem(1)) != null);
        assertEquals(first, stamp(inventory.getItem(0)));
        // An inventory with empty slots is passed over without a failure.
        new Listeners((RottenFood) example.plugin).onInventoryEvent(new InventoryOpenEvent(inventory));
    }

    // /expires

    @Test
    public void expiresStampsUnstampedFoodAndReportsItsTimeLeftOnce() throws Exception {
        ExampleServer example = start(CONFIG);
        run(example, "give COOKED_BEEF 1", "/expires");
        assertTrue(stamp(example.player.getItemInHand()) != null);
        assertEquals(1, example.player.messages.size());
        // 100000 seconds is 1666.67 minutes; 1440 of them make 1 day, leaving 226 whole minutes.
        assertTrue(example.player.messages.get(0).startsWith("expires in 0 months, 1 days, 226 minutes"));
    }

    @Test
    public void expiresReportsExpiredDefaultFoodNotFoodAndUsageForTheConsole() throws Exception {
        ExampleServer example = start(CONFIG);
        // hold 1 selects an empty slot, which getItemInHand reports as an AIR stack, so the second
        // reply is the not-food text.
        run(example, "give BREAD 1", "hold 0", "/expires", "hold 1", "/expires");
        assertTrue(example.player.messages.get(0).startsWith("expired 0 months, 0 days, 0 minutes"));
        assertEquals("not food", example.player.messages.get(1));

        final List<String> console = new ArrayList<>();
        example.server.dispatchCommand(new CommandSender() {
            public void sendMessage(String message) {
                console.add(message);
            }

            public String getName() {
                return "CONSOLE";
            }
        }, "expires");
        // The console is not a player, so the command returns false and PluginCommand sends the
        // plugin.yml usage with <command> replaced by the label expires.
        assertEquals(Collections.singletonList("/expires - a player's command, with food in hand"), console);
    }

    // Eating

    @Test
    public void eatingExpiredFoodRunsItsHandlerInsteadOfEating() throws Exception {
        ExampleServer example = start(CONFIG);
        run(example, "give APPLE 2", "hold 0", "eat");
        assertEquals("bad food", example.player.messages.get(0));
        assertTrue(example.player.messages.get(1).startsWith("expired "));
        // %uuid% is filled with the player's UUID and %food-id% with 260; the player command
        // expires that follows produces the second message.
        assertEquals(Arrays.asList("CONSOLE: say " + example.player.getUniqueId() + " ate APPLE (260)", "Steve: expires"),
                example.server.dispatched);
        // APPLE's penalty of 5 is taken from the starting balance of 100.
        assertEquals(95, example.balance, 0);
        // POISON:5:1 gives 5 seconds at 20 ticks each, 100 ticks, at amplifier 1.
        assertEquals("[POISON for 100 ticks, amplifier 1]", example.player.effects.toString());
        assertEquals(1, example.player.getItemInHand().getAmount());
    }

    @Test
    public void freshAndUnstampedFoodIsEatenNormally() throws Exception {
        ExampleServer example = start(CONFIG);
        // The first APPLE is eaten with no hold event, so it is never stamped and is eaten
        // normally; COOKED_BEEF is stamped by hold 1 but has over a day left.
        run(example, "give APPLE 2", "eat", "give COOKED_BEEF 2", "hold 1", "eat");
        Inventory inventory = example.player.getInventory();
        assertEquals(1, inventory.getItem(0).getAmount());
        assertEquals(1, inventory.getItem(1).getAmount());
        assertTrue(example.player.messages.isEmpty());
        assertTrue(example.player.effects.isEmpty());
    }

    @Test
    public void expiredUnlistedFoodRunsTheDefaultHandlerAndPenaltyNeedsAnEconomy() throws Exception {
        ExampleServer example = start(CONFIG);
        run(example, "give BREAD 1", "hold 0", "eat");
        assertEquals(Collections.singletonList("CONSOLE: say Steve ate BREAD (297)"), example.server.dispatched);
        // HUNGER:2:0 gives 2 x 20 = 40 ticks, and DEFAULT's penalty of 1 takes the balance from
        // 100 to 99.
        assertEquals("[HUNGER for 40 ticks, amplifier 0]", example.player.effects.toString());
        assertEquals(99, example.balance, 0);
        assertNull(example.player.getInventory().getItem(0));

        ((RottenFood) example.plugin).economy = null;
        // Without an economy the console command still runs, making two dispatched entries, but no
        // penalty is withdrawn.
        run(example, "give BREAD 1", "hold 0", "eat");
        assertEquals(2, example.server.dispatched.size());
        assertEquals(99, example.balance, 0);
    }
}
