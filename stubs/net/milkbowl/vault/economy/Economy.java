// Stand-in for Vault's Economy, which no registry serves: only the member that ExpireHandler calls.
package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

public interface Economy {
    void withdrawPlayer(Player player, double amount);
}
