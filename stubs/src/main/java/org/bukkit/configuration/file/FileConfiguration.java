// Stand-in for the Bukkit API (the server is not rebuilt): only what the plug-in calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML configuration whose paths are keys joined by dots, e.g. "worlds.world.enabled". */
public class FileConfiguration {
    private final Yaml yaml;
    private Map<String, Object> root = new LinkedHashMap<>();

    public FileConfiguration() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        yaml = new Yaml(options);
    }

    public Object get(String path, Object def) {
        Object node = root;
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map<?, ?> map) || !map.containsKey(key)) return def;
            node = map.get(key);
        }
        return node;
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path, def) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return get(path, def) instanceof Number value ? value.intValue() : def;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.compute(keys[i], (k, v) -> v instanceof Map ? v : new LinkedHashMap<>());
        }
        // This stub stores a null value as an entry. Bukkit instead removes the key when the value
        // is null.
        node.put(keys[keys.length - 1], value);
    }

    public void save(File file) throws IOException {
        // Bukkit creates missing parent folders before writing, but this stub does not, so saving
        // into a folder that does not exist fails.
        Files.writeString(file.toPath(), yaml.dump(root));
    }

    public void load(File file) throws IOException {
        Map<String, Object> loaded = yaml.load(Files.readString(file.toPath()));
        root = loaded == null ? new LinkedHashMap<>() : loaded;
    }
}
