// Stand-in for Spigot's YamlConfiguration: reading and writing are handed on to SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private static Yaml yaml() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return new Yaml(options);
    }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // Malformed YAML escapes this stub as a SnakeYAML runtime exception, unlike Bukkit,
            // which logs it and returns an empty configuration.
            Map<String, Object> data = yaml().load(in);
            if (data != null) {
                config.root = data;
            }
        } catch (IOException e) {
            // As in Bukkit, a file that can't be read gives an empty configuration.
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            yaml().dump(root, out);
        }
    }
}
