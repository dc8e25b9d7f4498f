// Stand-in for Spigot's AttributeInstance: an entity's base value of one attribute.
package org.bukkit.attribute;

public class AttributeInstance {
    /**
     * Starts at 0, not at the attribute's default as in Bukkit.
     */
    private double baseValue;

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double value) {
        baseValue = value;
    }
}
