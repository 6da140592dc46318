// Stand-in for the Bukkit API's PotionEffectType: a handful of types with their real ids.
package org.bukkit.potion;

public enum PotionEffectType {
    SPEED(1), SLOW(2), CONFUSION(9), BLINDNESS(15), HUNGER(17), WEAKNESS(18), POISON(19);

    private final int id;

    PotionEffectType(int id) {
        this.id = id;
    }

    /** The type of that name, in any case, or null. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) {
            if (type.name().equalsIgnoreCase(name)) return type;
        }
        return null;
    }

    /** The type of that id, or null. */
    public static PotionEffectType getById(int id) {
        for (PotionEffectType type : values()) {
            if (type.id == id) return type;
        }
        return null;
    }
}
