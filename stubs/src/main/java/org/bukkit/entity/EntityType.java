// Stand-in for Spigot's EntityType: the type the plug-in spawns.
package org.bukkit.entity;

public enum EntityType {
    HORSE
}
