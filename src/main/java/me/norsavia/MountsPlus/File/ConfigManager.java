/*
 * Keeps the plugin's own config and mounts.yml, the per-player mount store, side by side. The
 * constructor creates the data folder and an empty mounts.yml when the file is missing, then loads
 * it once. getMounts hands out that single in-memory copy, and changes reach the disk only when
 * saveMounts is called.
 */
package me.norsavia.MountsPlus.File;

import java.io.File;
import java.io.IOException;

import me.norsavia.MountsPlus.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Gives the plugin config and mounts.yml, the per-player mount store in the plugin's data folder;
 * mounts.yml is created empty when missing.
 */
public class ConfigManager {
    private Main plugin;
    private File mountsFile;
    private FileConfiguration mounts;

    public ConfigManager(Main plugin) {
        this.plugin = plugin;
        this.mountsFile = new File(plugin.getDataFolder(), "mounts.yml");
        if (!mountsFile.exists()) {
            try {
                plugin.getDataFolder().mkdirs();
                mountsFile.createNewFile();
            } catch (IOException e) {
                // A failed create is only logged, and loading still goes ahead on the missing
                // file.
                plugin.getLogger().severe("Could not create mounts.yml: " + e.getMessage());
            }
        }
        this.mounts = YamlConfiguration.loadConfiguration(mountsFile);
    }

    public FileConfiguration getConfig() {
        return plugin.getConfig();
    }

    public FileConfiguration getMounts() {
        return mounts;
    }

    public void saveMounts() {
        try {
            mounts.save(mountsFile);
        } catch (IOException e) {
            // A failed save is only logged, so memory and disk can differ from here on.
            plugin.getLogger().severe("Could not save mounts.yml: " + e.getMessage());
        }
    }
}
