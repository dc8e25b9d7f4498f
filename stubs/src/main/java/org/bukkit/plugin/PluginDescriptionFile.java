// Stand-in for Spigot's PluginDescriptionFile: what a plug-in's plugin.yml says.
package org.bukkit.plugin;

import java.util.Collections;
import java.util.Map;

public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    /**
     * Checks nothing; Spigot's requires name, version and main, else throws.
     */
    public PluginDescriptionFile(Map<String, Object> yml) {
        this.yml = yml;
    }

    public String getName() {
        return (String) yml.get("name");
    }

    public String getMain() {
        return (String) yml.get("main");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = yml.get("commands");
        return commands == null ? Collections.emptyMap() : (Map<String, Map<String, Object>>) commands;
    }
}
