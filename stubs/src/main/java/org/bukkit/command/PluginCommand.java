// Stand-in for Spigot's PluginCommand: a command from a plug-in's plugin.yml and its executor.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {
    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public PluginCommand(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // Bukkit also checks the plugin.yml permission and sends the usage on false; this stub
        // does neither.
        return executor.onCommand(sender, this, label, args);
    }
}
