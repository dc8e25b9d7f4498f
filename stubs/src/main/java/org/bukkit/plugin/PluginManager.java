// Stand-in for Spigot's PluginManager: loads plug-ins from plugin.yml, enables and disables them,
// and hands events to their listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {
    private final Server server;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Consumer<Event>> handlers = new ArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /**
     * Loads the plug-in in a jar, or in a classes folder, from its plugin.yml: its main class is
     * made, given its data folder (plugins/NAME/ in the server's folder), and its commands are
     * registered. It is not enabled yet.
     */
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        // A jar without plugin.yml throws NullPointerException here; Spigot's throws
        // InvalidPluginException.
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(new Yaml().load(in));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        File dataFolder = new File(server.getWorldContainer(), "plugins/" + description.getName());
        plugin.init(server, description, dataFolder, loader);
        addPlugin(plugin);
        // Registered on load here; Spigot's registers plugin.yml commands on enable.
        for (String name : description.getCommands().keySet()) {
            commands.put(name, new PluginCommand(plugin));
        }
        return plugin;
    }

    public void addPlugin(JavaPlugin plugin) {
        plugins.put(plugin.getDescription().getName(), plugin);
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    public void enablePlugin(JavaPlugin plugin) {
        plugin.getLogger().info("Enabling " + plugin.getDescription().getName());
        plugin.setEnabled(true);
    }

    /** A disabled plug-in gets no more events, commands or timer runs. */
    public void disablePlugin(JavaPlugin plugin) {
        plugin.getLogger().info("Disabling " + plugin.getDescription().getName());
        plugin.setEnabled(false);
    }

    /** Each @EventHandler method gets the events of its parameter's type and subtypes. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public methods, called in registration order; Spigot's also finds declared ones and
        // orders by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (!method.isAnnotationPresent(EventHandler.class)) {
                continue;
            }
            Class<?> type = method.getParameterTypes()[0];
            handlers.add(event -> {
                if (!plugin.isEnabled() || !type.isInstance(event)) {
                    return;
                }
                try {
                    method.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    plugin.getLogger().severe("Could not pass " + type.getSimpleName() + " to " + method.getName() + ": "
                            + (e.getCause() == null ? e : e.getCause()));
                }
            });
        }
    }

    /** Hands the event to the listeners in the order they were registered. */
    public void callEvent(Event event) {
        for (Consumer<Event> handler : new ArrayList<>(handlers)) {
            handler.accept(event);
        }
    }
}
