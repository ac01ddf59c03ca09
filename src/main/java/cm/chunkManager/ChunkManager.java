package cm.chunkManager;

import cm.chunkManager.components.ConfigurationManager;
import cm.chunkManager.components.PerformanceMetrics;
import cm.chunkManager.components.WorldSettingsManager;
import cm.chunkManager.gui.GuiManager;
import cm.chunkManager.gui.MainMenu;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of ChunkManager. Creates the managers and the menus' GuiManager, and handles the
 * commands in plugin.yml.
 */
public class ChunkManager extends JavaPlugin {

    private ConfigurationManager configManager;
    private WorldSettingsManager worldSettingsManager;
    private GuiManager guiManager;
    /** A runtime flag only: it is not saved, so every start begins with it off. */
    private boolean maintenanceMode;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        configManager = new ConfigurationManager(this);
        worldSettingsManager = new WorldSettingsManager(this);
        guiManager = new GuiManager();
        Bukkit.getPluginManager().registerEvents(guiManager, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // plugin.yml has already checked the permission.
        switch (command.getName()) {
            case "optimizechunks" -> sender.sendMessage(ChatColor.GREEN + "Unloaded " + optimizeChunks() + " cold chunks");
            case "chunkgc" -> {
                long before = PerformanceMetrics.memoryInUseMb();
                System.gc();
                sender.sendMessage(ChatColor.GREEN + "Memory in use: " + before + " MB before, "
                    + PerformanceMetrics.memoryInUseMb() + " MB after garbage collection");
            }
            case "chunkmetrics" -> exportMetrics(sender);
            default -> {
                if (sender instanceof Player player) {
                    guiManager.openMenu(player, new MainMenu(this, player, guiManager));
                } else {
                    sender.sendMessage(ChatColor.RED + "Only players can open the menu");
                }
            }
        }
        return true;
    }

    /**
     * In each enabled world, unloads every loaded chunk that is cold: no player of that world stands
     * within its safety radius, counted in chunks either way. Returns how many were unloaded.
     */
    private int optimizeChunks() {
        int unloaded = 0;
        for (World world : Bukkit.getWorlds()) {
            WorldSettingsManager.WorldSettings settings = worldSettingsManager.getSettings(world);
            if (!settings.enabled) continue;
            int radius = settings.safetyRadius;
            List<Player> players = world.getPlayers();
            for (Chunk chunk : world.getLoadedChunks()) {
                boolean warm = players.stream().anyMatch(p ->
                    Math.abs((p.getLocation().getBlockX() >> 4) - chunk.getX()) <= radius
                        && Math.abs((p.getLocation().getBlockZ() >> 4) - chunk.getZ()) <= radius);
                if (!warm && chunk.unload()) unloaded++;
            }
        }
        return unloaded;
    }

    /** Writes the figures that the Performance menu shows, with the time, to a new file in the data folder. */
    private void exportMetrics(CommandSender sender) {
        PerformanceMetrics metrics = PerformanceMetrics.capture();
        StringBuilder text = new StringBuilder("Time: " + LocalDateTime.now() + "\nMemory in use: "
            + metrics.usedMemoryMb() + " MB of " + metrics.maxMemoryMb() + " MB\n");
        for (PerformanceMetrics.WorldMetrics world : metrics.worlds()) {
            text.append(world.name()).append(": ").append(world.loadedChunks()).append(" loaded chunks, ")
                .append(world.entities()).append(" entities, ").append(world.players()).append(" players\n");
        }
        File file = new File(getDataFolder(), "metrics-" + System.currentTimeMillis() + ".txt");
        try {
            Files.writeString(file.toPath(), text);
            sender.sendMessage(ChatColor.GREEN + "Metrics exported to " + file.getName());
        } catch (IOException e) {
            sender.sendMessage(ChatColor.RED + "Could not export metrics: " + e.getMessage());
        }
    }

    public ConfigurationManager getConfigManager() {
        return configManager;
    }

    public WorldSettingsManager getWorldSettingsManager() {
        return worldSettingsManager;
    }

    public boolean isMaintenanceMode() {
        return maintenanceMode;
    }

    public void setMaintenanceMode(boolean maintenanceMode) {
        this.maintenanceMode = maintenanceMode;
    }

    /** Rereads config.yml from disk. The managers read the config on each call, so they see it at once. */
    public void reloadConfiguration() {
        reloadConfig();
    }
}
