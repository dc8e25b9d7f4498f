// Stand-in for Spigot's BukkitRunnable: a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        // Returns nothing and allows scheduling twice, unlike Spigot's.
        plugin.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
    }
}
