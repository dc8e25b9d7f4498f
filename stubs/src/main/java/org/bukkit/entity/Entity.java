// Stand-in for Spigot's Entity: a place, a custom name, and riding (one passenger a vehicle).
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.spigotmc.event.entity.EntityDismountEvent;

public class Entity {
    private final Location location;
    private Entity vehicle;
    private Entity passenger;
    private String customName;
    private boolean customNameVisible;

    public Entity(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean flag) {
        customNameVisible = flag;
    }

    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public Entity getPassenger() {
        return passenger;
    }

    /** The new passenger first leaves any vehicle it rides, and the old one gets off this. */
    public boolean setPassenger(Entity newPassenger) {
        if (passenger != null) {
            passenger.leaveVehicle();
        }
        newPassenger.leaveVehicle();
        // Mounting fires no EntityMountEvent here, unlike Spigot, so only dismounts reach
        // listeners.
        passenger = newPassenger;
        newPassenger.vehicle = this;
        return true;
    }

    /** Gets off the vehicle, reported to the plug-ins as an EntityDismountEvent. */
    public boolean leaveVehicle() {
        if (vehicle == null) {
            return false;
        }
        Entity dismounted = vehicle;
        dismounted.passenger = null;
        vehicle = null;
        Bukkit.getServer().getPluginManager().callEvent(new EntityDismountEvent(this, dismounted));
        return true;
    }

    /** Takes this out of the world; its rider gets off. The object stays usable. */
    public void remove() {
        if (passenger != null) {
            passenger.leaveVehicle();
        }
        leaveVehicle();
        getWorld().getEntities().remove(this);
    }
}
