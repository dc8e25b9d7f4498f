// Stand-in for Spigot's Inventory: a titled row of slots, as a chest menu or a player's inventory.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] contents;
    private final String title;

    public Inventory(int size, String title) {
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public int getSize() {
        return contents.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    /** True when a slot holds a stack equal to item. */
    public boolean contains(ItemStack item) {
        return Arrays.asList(contents).contains(item);
    }

    /** Puts item into the first empty slot; a full inventory takes nothing. */
    public void addItem(ItemStack item) {
        // Never merges into a like stack and returns no leftovers, unlike Spigot's.
        int slot = Arrays.asList(contents).indexOf(null);
        if (slot >= 0) {
            contents[slot] = item;
        }
    }
}
