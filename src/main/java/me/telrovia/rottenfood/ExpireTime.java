/*
 * Maps each material name under expire-times to its shelf life in milliseconds, falling back to
 * 10000 ms for unlisted names.
 */
package me.telrovia.rottenfood;

import java.util.HashMap;

import org.bukkit.configuration.ConfigurationSection;

public class ExpireTime {
    private HashMap<String, Long> expireTimes = new HashMap<>();
    public ExpireTime(RottenFood plugin) {
        ConfigurationSection config = plugin.getConfig().getConfigurationSection("expire-times");
        for (String material : config.getKeys(false)) {
            // Config values are seconds, so 60 becomes 60000 ms.
            expireTimes.put(material, config.getLong(material)*1000);
        }
    }

    public Long getExpireTime(String material) {
        return expireTimes.get(material)==null ? 10000 : expireTimes.get(material);
    }
}
