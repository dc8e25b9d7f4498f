// Stand-in for Spigot's HorseInventory: a horse's saddle and armour.
package org.bukkit.inventory;

/**
 * Not an Inventory here, unlike Spigot's.
 */
public class HorseInventory {
    private ItemStack saddle;
    private ItemStack armor;

    public ItemStack getSaddle() {
        return saddle;
    }

    public void setSaddle(ItemStack stack) {
        saddle = stack;
    }

    public ItemStack getArmor() {
        return armor;
    }

    /** null takes the armour off. */
    public void setArmor(ItemStack stack) {
        armor = stack;
    }
}
