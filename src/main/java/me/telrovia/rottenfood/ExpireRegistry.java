/*
 * Builds a table of ExpireHandler objects from the foods section of the plugin config, one per
 * key, and answers lookups by material name with a fallback to the DEFAULT entry. Each entry's
 * expire-time, command lists, penalty and effect strings become the handler's fields. getInstance
 * hands back the static instance when it is set and otherwise constructs a registry from the
 * current config.
 */
package me.telrovia.rottenfood;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class ExpireRegistry {

    /**
     * Map of Material names to ExpireHandlers
     */
    private HashMap<String, ExpireHandler> expireHandlers = new HashMap<>();

    private static ExpireRegistry instance;

    /**
     * The constructor.
     *
     * @param plugin The plugin.
     */
    public ExpireRegistry(RottenFood plugin) {
        // Every key directly under foods is taken as a material name or DEFAULT, and expire-time
        // is read in seconds then multiplied by 1000, so 3600 becomes 3600000 ms.
        ConfigurationSection config = plugin.getConfig().getConfigurationSection("foods");
        for(String material : config.getKeys(false)) {
            if("DEFAULT".equals(material)) {
                expireHandlers.put(material, new ExpireHandler(plugin,
                        (config.getLong(material + ".expire-time") * 1000),
                        null,
                        getPotionEffects(config.getConfigurationSection(material)),
                        config.getStringList(material + ".commands.console"),
                        config.getStringList(material + ".commands.player"),
                        config.getDouble(material + ".penalty")
                ));
            } else {
                // Material.getMaterial yields null for a key that names no material, which leaves
                // the handler without a food type, just like DEFAULT.
                expireHandlers.put(material, new ExpireHandler(plugin,
                        (config.getLong(material + ".expire-time") * 1000),
                        Material.getMaterial(material),
                        getPotionEffects(config.getConfigurationSection(material)),
                        config.getStringList(material + ".commands.console"),
                        config.getStringList(material + ".commands.player"),
                        config.getDouble(material + ".penalty")
                ));
            }
        }
    }

    /**
     * Get the expire handler associated with the specified material name.
     *
     * @param material The name of the material.
     * @return The handler, if found, otherwise the DEFAULT handler.
     */
    public ExpireHandler getExpireHandler(String material) {
        // An unknown name falls back to DEFAULT; if the config has no DEFAULT key either, the
        // result is null.
        return expireHandlers.get(material) == null ? expireHandlers.get("DEFAULT") : expireHandlers.get(material);
    }

    public static ExpireRegistry getInstance(RottenFood plugin) {
        return instance == null ? new ExpireRegistry(plugin) : instance;
    }

    /**
     * Collect the potion effects from the config
     *
     * @param config The config
     * @return A list of `PotionEffect` objects.
     */
    private List<PotionEffect> getPotionEffects(ConfigurationSection config) {
        List<String> raw = config.getStringList("effects");
        ArrayList<PotionEffect> parsed = new ArrayList<>();
        for(String s : raw) {
            // Each entry has the form type:seconds:amplifier, and the seconds are multiplied by 20
            // to get ticks, so SPEED:5:1 gives 100 ticks at amplifier 1; an entry with fewer than
            // three parts or a non-numeric part throws.
            parsed.add(new PotionEffect(PotionEffectType.getByName(s.split(":")[0]),
                    (Integer.valueOf(s.split(":")[1]) * 20),
                    Integer.valueOf(s.split(":")[2])));
        }
        return parsed;
    }
}
