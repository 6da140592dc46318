// Stand-in for the Bukkit API's Material: a handful of items with their real ids.
package org.bukkit;

public enum Material {
    AIR(0, false), STONE(1, false), DIRT(3, false), DIAMOND(264, false),
    APPLE(260, true), BREAD(297, true), COOKIE(357, true), COOKED_BEEF(364, true);

    private final int id;
    private final boolean edible;

    Material(int id, boolean edible) {
        this.id = id;
        this.edible = edible;
    }

    public int getId() {
        return id;
    }

    public boolean isEdible() {
        return edible;
    }

    /** The Material of that exact name, or null. */
    public static Material getMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equals(name)) return material;
        }
        return null;
    }
}
