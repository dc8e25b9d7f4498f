// Stand-in for Spigot's JavaPlugin: a plug-in's server, description, data folder, config,
// logger and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private URLClassLoader loader;
    private Logger logger;
    private FileConfiguration config;
    private boolean enabled;

    /** The logger prints [LEVEL] [NAME] message on the server's console. */
    public final void init(Server server, PluginDescriptionFile description, File dataFolder, URLClassLoader loader) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        this.loader = loader;
        logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                server.print("[" + record.getLevel() + "] [" + description.getName() + "] " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    public void onEnable() {
    }

    public final Server getServer() {
        return server;
    }

    public final PluginDescriptionFile getDescription() {
        return description;
    }

    public final File getDataFolder() {
        return dataFolder;
    }

    public final Logger getLogger() {
        return logger;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /** Enabling marks the plug-in enabled, then calls onEnable. */
    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            // Spigot also calls onDisable when disabling; this stub has no onDisable.
            if (enabled) {
                onEnable();
            }
        }
    }

    public PluginCommand getCommand(String name) {
        // Returns any plug-in's command of that name; Spigot's gives null unless this plug-in owns
        // it.
        return server.getPluginManager().getCommand(name);
    }

    /** Copies config.yml out of the plug-in's jar into its data folder, unless one is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        dataFolder.mkdirs();
        try (InputStream in = loader.findResource("config.yml").openStream()) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The data folder's config.yml, read once. */
    public FileConfiguration getConfig() {
        if (config == null) {
            // Reads only the data folder's file; Spigot's also takes defaults from the jar's
            // config.yml.
            config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }
}
