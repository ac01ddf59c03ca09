/*
 * Builds the root menu of six rows: a border of panes, a header showing the plug-in's name and
 * version, and three clickable items. Settings and Performance each open a new menu through
 * guiManager, so each click builds that menu afresh in a new inventory; Close closes the player's
 * inventory.
 */
package cm.chunkManager.gui;

import cm.chunkManager.ChunkManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * The root menu that /chunkmanager opens. Leads to the settings and the performance figures.
 */
public class MainMenu extends Menu {

    public MainMenu(ChunkManager plugin, Player player, GuiManager guiManager) {
        super(plugin, player, guiManager);
    }

    @Override
    public String getTitle() {
        return ChatColor.DARK_GRAY + "⚙ ChunkManager";
    }

    @Override
    public int getSize() {
        return 54;
    }

    @Override
    public void build() {
        // Panes come first; each setItem below replaces the pane in its slot and, for a non-null
        // action, makes that slot clickable.
        fillPanes();

        // Header
        setItem(4, createItem(Material.NETHER_STAR, ChatColor.GOLD + "" + ChatColor.BOLD + plugin.getDescription().getName(),
            "", ChatColor.GRAY + "Chunk management", ChatColor.DARK_GRAY + "v" + plugin.getDescription().getVersion()), null);

        setItem(21, createItem(Material.COMPARATOR, ChatColor.YELLOW + "Settings",
            "", ChatColor.GRAY + "Toggles, world settings", ChatColor.GRAY + "and actions", "", ChatColor.DARK_GRAY + "▶ Click to open"),
            () -> guiManager.openMenu(player, new SettingsMenu(plugin, player, guiManager)));

        setItem(23, createItem(Material.CLOCK, ChatColor.AQUA + "Performance",
            "", ChatColor.GRAY + "View performance", ChatColor.GRAY + "metrics & stats", "", ChatColor.DARK_GRAY + "▶ Click to open"),
            () -> guiManager.openMenu(player, new StatsMenu(plugin, player, guiManager)));

        // Slot 53 is the last of 54, the bottom-right corner.
        setItem(53, createItem(Material.BARRIER, ChatColor.RED + "Close"), () -> player.closeInventory());
    }
}
