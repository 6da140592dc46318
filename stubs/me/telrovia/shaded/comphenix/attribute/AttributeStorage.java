// Stand-in for the shaded AttributeStorage, which no registry serves, written from its callers: a string kept
// with an item stack under a UUID, seen by every later newTarget on the same stack.
package me.telrovia.shaded.comphenix.attribute;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.WeakHashMap;

import org.bukkit.inventory.ItemStack;

public class AttributeStorage {
    private static final Map<ItemStack, Map<UUID, String>> DATA = new WeakHashMap<>();
    private final ItemStack target;
    private final UUID id;

    private AttributeStorage(ItemStack target, UUID id) {
        this.target = Objects.requireNonNull(target, "target");
        this.id = id;
    }

    public static AttributeStorage newTarget(ItemStack target, UUID id) {
        return new AttributeStorage(target, id);
    }

    public boolean hasData() {
        return getData(null) != null;
    }

    public String getData(String fallback) {
        Map<UUID, String> data = DATA.get(target);
        String value = data == null ? null : data.get(id);
        return value == null ? fallback : value;
    }

    public void setData(String data) {
        DATA.computeIfAbsent(target, item -> new HashMap<>()).put(id, data);
    }
}
