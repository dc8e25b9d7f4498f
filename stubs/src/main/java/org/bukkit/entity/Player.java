// Stand-in for Spigot's Player: permissions, messages, an inventory and the menu open.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements OfflinePlayer, CommandSender {
    private final String name;
    private final UUID id;
    private final Set<String> permissions = new HashSet<>();
    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;

    /** The id is the one an offline-mode server gives the name. */
    public Player(String name, Location location) {
        super(location);
        this.name = name;
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only added permissions count here; Bukkit also grants by op status and permission
        // defaults.
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    /** Printed on the server's console as [NAME] message. */
    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    /** Slot 0 holds the item in hand. */
    public Inventory getInventory() {
        return inventory;
    }

    /** The menu open, or null. */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory menu) {
        openInventory = menu;
    }

    public void closeInventory() {
        openInventory = null;
    }
}
