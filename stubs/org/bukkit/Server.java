// Stand-in for the Minecraft server's side of the Bukkit API (the server is not rebuilt): it loads a plug-in
// from its plugin.yml, runs commands through their executors and prints and keeps each command it dispatches.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    /** Each dispatched command as "sender: command line". */
    public final List<String> dispatched = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println("[to console] " + message);
        }

        public String getName() {
            return "CONSOLE";
        }
    };

    public Server() {
        // Each new Server silently replaces the static one, unlike Bukkit, whose setServer throws
        // once a server is already set.
        Bukkit.setServer(this);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Reads plugin.yml, creates the main class it names, with its data folder under pluginsFolder, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File pluginsFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
            // Only the declared names are registered; Bukkit also registers each command's aliases
            // from plugin.yml.
            commands.put(command.getKey(), new PluginCommand(command.getKey(), (String) command.getValue().get("usage"), plugin));
        }
        plugin.onEnable();
        return plugin;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        dispatched.add(sender.getName() + ": " + commandLine);
        System.out.println("[command] " + sender.getName() + ": /" + commandLine);
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
