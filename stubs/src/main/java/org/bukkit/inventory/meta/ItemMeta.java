// Stand-in for Spigot's ItemMeta: an item's display name and lore.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A class in this stub; Spigot's ItemMeta is an interface, made by the item factory.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lines) {
        lore = lines == null ? null : new ArrayList<>(lines);
    }

    /** The lore list is never changed in place, so a copy may share it. */
    @Override
    public ItemMeta clone() {
        try {
            return (ItemMeta) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName)
                && Objects.equals(lore, ((ItemMeta) other).lore);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }

    @Override
    public String toString() {
        return "\"" + displayName + "\"" + (lore == null ? "" : " " + lore);
    }
}
