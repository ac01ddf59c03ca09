package cm.chunkManager.components;

import cm.chunkManager.ChunkManager;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Per-world chunk settings, kept in config.yml under worlds.<world name>. Each update is saved to
 * the file at once, so a reload or a restart keeps it.
 */
public class WorldSettingsManager {

    /**
     * One world's settings as read from the config. The initial values are the defaults for a world
     * with nothing stored, inside the ranges that WorldEditMenu shows.
     */
    public static class WorldSettings {
        public boolean enabled = true;
        public boolean smartUnloading = true;
        public int chunkRadius = 6;
        public int maxChunksPerTick = 4;
        public int safetyRadius = 2;
        public int priority = 5;
    }

    private final ChunkManager plugin;

    public WorldSettingsManager(ChunkManager plugin) {
        this.plugin = plugin;
    }

    public WorldSettings getSettings(World world) {
        return getSettings(world.getName());
    }

    public WorldSettings getSettings(String worldName) {
        FileConfiguration cfg = plugin.getConfig();
        String path = "worlds." + worldName + ".";
        WorldSettings settings = new WorldSettings();
        settings.enabled = cfg.getBoolean(path + "enabled", settings.enabled);
        settings.smartUnloading = cfg.getBoolean(path + "smart-unloading", settings.smartUnloading);
        settings.chunkRadius = cfg.getInt(path + "chunk-radius", settings.chunkRadius);
        settings.maxChunksPerTick = cfg.getInt(path + "max-chunks-per-tick", settings.maxChunksPerTick);
        settings.safetyRadius = cfg.getInt(path + "safety-radius", settings.safetyRadius);
        settings.priority = cfg.getInt(path + "priority", settings.priority);
        return settings;
    }

    public void updateEnabled(String worldName, boolean enabled) {
        save(worldName, "enabled", enabled);
    }

    public void updateSmartUnloading(String worldName, boolean smartUnloading) {
        save(worldName, "smart-unloading", smartUnloading);
    }

    public void updateRadius(String worldName, int radius) {
        save(worldName, "chunk-radius", radius);
    }

    public void updateMaxChunks(String worldName, int maxChunks) {
        save(worldName, "max-chunks-per-tick", maxChunks);
    }

    public void updateSafetyRadius(String worldName, int safetyRadius) {
        save(worldName, "safety-radius", safetyRadius);
    }

    public void updatePriority(String worldName, int priority) {
        save(worldName, "priority", priority);
    }

    private void save(String worldName, String key, Object value) {
        plugin.getConfig().set("worlds." + worldName + "." + key, value);
        plugin.saveConfig();
    }

    /** The name the menus show for a world: its own name. */
    public String getWorldDisplayName(World world) {
        return world.getName();
    }

    public boolean isMultiverseEnabled() {
        return Bukkit.getPluginManager().isPluginEnabled("Multiverse-Core");
    }
}
