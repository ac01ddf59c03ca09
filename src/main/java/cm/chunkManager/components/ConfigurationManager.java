package cm.chunkManager.components;

import cm.chunkManager.ChunkManager;

/**
 * Plugin-wide settings in config.yml. Each change is saved to the file at once.
 */
public class ConfigurationManager {

    private final ChunkManager plugin;

    public ConfigurationManager(ChunkManager plugin) {
        this.plugin = plugin;
    }

    public boolean isDynamicRadiusEnabled() {
        return plugin.getConfig().getBoolean("dynamic-radius.enabled", false);
    }

    public void saveDynamicRadiusEnabled(boolean enabled) {
        plugin.getConfig().set("dynamic-radius.enabled", enabled);
        plugin.saveConfig();
    }
}
