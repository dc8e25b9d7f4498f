// Stand-in for Spigot's Material (1.12 names): the item types the plug-in uses.
package org.bukkit;

public enum Material {
    BARRIER, DIAMOND_BARDING, END_CRYSTAL, GOLD_BARDING, IRON_BARDING, MONSTER_EGG, NAME_TAG, NETHER_STAR,
    SADDLE, STAINED_GLASS_PANE, WOOL
}
