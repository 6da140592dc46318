// Stand-in for the Bukkit API's Bukkit class (the Minecraft server is not rebuilt): static access to the running Server.
package org.bukkit;

import org.bukkit.command.CommandSender;

public final class Bukkit {
    private static Server server;

    static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }
}
