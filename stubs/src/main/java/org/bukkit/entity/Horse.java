// Stand-in for Spigot's Horse: attributes, looks, armour and saddle, age, owner and taming.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.inventory.HorseInventory;

public class Horse extends Entity {

    public enum Color {
        WHITE, CREAMY, CHESTNUT, BROWN, BLACK, GRAY, DARK_BROWN
    }

    public enum Style {
        NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS
    }

    /**
     * Base values start at 0 here, unlike a real horse's game defaults.
     */
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final HorseInventory inventory = new HorseInventory();
    /**
     * These are null until set in this stub, while a real horse always reports a colour and a
     * style.
     */
    private Color color;
    private Style style;
    private boolean adult;
    private boolean tamed;
    private OfflinePlayer owner;

    public Horse(Location location) {
        super(location);
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.computeIfAbsent(attribute, key -> new AttributeInstance());
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public HorseInventory getInventory() {
        return inventory;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult() {
        adult = true;
    }

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    public OfflinePlayer getOwner() {
        return owner;
    }

    public void setOwner(OfflinePlayer owner) {
        this.owner = owner;
    }
}
