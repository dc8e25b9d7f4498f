// Stand-in for Spigot's Attribute: the ones the plug-in sets on a horse.
package org.bukkit.attribute;

public enum Attribute {
    GENERIC_MAX_HEALTH, GENERIC_MOVEMENT_SPEED, HORSE_JUMP_STRENGTH
}
