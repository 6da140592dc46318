package me.telrovia.rottenfood.util;

import me.telrovia.rottenfood.RottenFood;
import me.telrovia.shaded.comphenix.attribute.AttributeStorage;

import org.bukkit.inventory.ItemStack;

/**
 * Utility methods that assist in handling items.
 */
public class ExpireUtils {

    /**
     * The clock starts at the first stamp. Later calls never reset it, because existing data is
     * left untouched.
     */
    public static void addExpireTime(ItemStack item) {
        AttributeStorage storage = AttributeStorage.newTarget(item, RottenFood.uuid);
        if(!storage.hasData())//If it doesn't have the expiration time.
            storage.setData(String.valueOf(System.currentTimeMillis()));//Then set it.
    }

}
