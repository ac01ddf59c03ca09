package cm.chunkManager;

import cm.chunkManager.components.ConfigurationManager;
import cm.chunkManager.components.WorldSettingsManager;
import cm.chunkManager.gui.GuiManager;
import cm.chunkManager.gui.MainMenu;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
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
        if (sender instanceof Player player) {
            guiManager.openMenu(player, new MainMenu(this, player, guiManager));
        } else {
            sender.sendMessage(ChatColor.RED + "Only players can open the menu");
        }
        return true;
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
