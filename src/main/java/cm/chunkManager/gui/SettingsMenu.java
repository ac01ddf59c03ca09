/*
 * Builds a 54-slot chest menu of plugin-wide settings and shortcuts, drawn in full by build().
 * build() first covers the slots with glass panes through fillBorder() and then places toggle,
 * link, command and navigation buttons, each paired with a click lambda. Toggle lambdas write the
 * new value, play a click sound and call refresh(). Maintenance mode is set on the plugin, dynamic
 * radius goes through the configuration manager, and smart unloading is written straight into the
 * plugin config. The three bottom-row command buttons close the inventory and run a server command
 * as the player, while links hand a new menu instance to the GuiManager.
 */
package cm.chunkManager.gui;

import cm.chunkManager.ChunkManager;
import cm.chunkManager.components.ConfigurationManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Settings configuration menu for ChunkManager.
 * Provides quick access to common settings and configuration options.
 */
public class SettingsMenu extends Menu {

    public SettingsMenu(ChunkManager plugin, Player player, GuiManager guiManager) {
        super(plugin, player, guiManager);
    }

    @Override
    public String getTitle() {
        return ChatColor.DARK_GRAY + "⚙ Settings";
    }

    @Override
    public int getSize() {
        return 54;
    }

    @Override
    public void build() {
        // Both flags are read once, before any item is placed, and the toggle lambdas capture
        // these values instead of re-reading them. A click therefore writes the opposite of the
        // state seen at build time, so a second click only flips back if build() has run again in
        // between.
        ConfigurationManager cfg = plugin.getConfigManager();
        boolean maintenanceMode = plugin.isMaintenanceMode();
        boolean dynamicRadius = cfg.isDynamicRadiusEnabled();

        // This must run first because its fill pass puts a gray pane in every still-empty slot, so
        // each setItem call below lands on a slot that already holds a pane.
        fillBorder();

        // Header
        setItem(4, createHeader(), null);

        // Core toggles
        setItem(20, createToggle("Maintenance Mode", maintenanceMode, Material.REDSTONE_LAMP,
            "Reduces server load", "during high usage"), () -> {
            plugin.setMaintenanceMode(!maintenanceMode);
            playClick();
            refresh();
        });

        setItem(22, createToggle("Dynamic Radius", dynamicRadius, Material.COMPASS,
            "Auto-adjusts radius", "based on performance"), () -> {
            cfg.saveDynamicRadiusEnabled(!dynamicRadius);
            playClick();
            refresh();
        });

        // Smart unloading exists only as the raw config key smart-unloading.enabled, which
        // defaults to true when absent. Unlike the two toggles above, its click handler re-reads
        // the key at click time rather than using a captured value.
        setItem(24, createToggle("Smart Unloading", plugin.getConfig().getBoolean("smart-unloading.enabled", true), Material.HOPPER,
            "Heat-based chunk", "unloading system"), () -> {
            boolean current = plugin.getConfig().getBoolean("smart-unloading.enabled", true);
            plugin.getConfig().set("smart-unloading.enabled", !current);
            // Writes the flipped key to the config file so it outlasts the current session.
            plugin.saveConfig();
            playClick();
            refresh();
        });

        // Settings navigation
        setItem(30, createAction("World Settings", Material.GRASS_BLOCK, ChatColor.GREEN,
            "Configure per-world", "chunk settings"), () -> {
            guiManager.openMenu(player, new WorldSettingsMenu(plugin, player, guiManager));
        });

        setItem(32, createAction("Performance", Material.CLOCK, ChatColor.AQUA,
            "View performance", "metrics & stats"), () -> {
            guiManager.openMenu(player, new StatsMenu(plugin, player, guiManager));
        });

        setItem(34, createAction("Reload Config", Material.BOOK, ChatColor.YELLOW,
            "Reload settings", "from config files"), () -> {
            // The reload completes before the confirmation message and refresh(), so the player is
            // told it is done only after the call returns.
            plugin.reloadConfiguration();
            playClick();
            player.sendMessage(ChatColor.GREEN + "Configuration reloaded");
            refresh();
        });

        // Action buttons
        setItem(47, createAction("Optimize Now", Material.GOLDEN_PICKAXE, ChatColor.GOLD,
            "Force unload", "cold chunks"), () -> {
            // Closes the menu before dispatching the command. The command runs with the player as
            // its sender, so the same permission checks apply as if the player had typed it.
            player.closeInventory();
            Bukkit.dispatchCommand(player, "optimizechunks");
        });

        setItem(49, createAction("Memory Cleanup", Material.EXPERIENCE_BOTTLE, ChatColor.LIGHT_PURPLE,
            "Request garbage", "collection"), () -> {
            player.closeInventory();
            Bukkit.dispatchCommand(player, "chunkgc");
        });

        setItem(51, createAction("Export Metrics", Material.PAPER, ChatColor.WHITE,
            "Export performance", "data to file"), () -> {
            player.closeInventory();
            Bukkit.dispatchCommand(player, "chunkmetrics");
        });

        // Navigation
        setItem(45, createNav(Material.ARROW, ChatColor.YELLOW + "Back"),
            () -> guiManager.openMenu(player, new MainMenu(plugin, player, guiManager)));

        setItem(53, createNav(Material.BARRIER, ChatColor.RED + "Close"),
            () -> player.closeInventory());
    }

    private void playClick() {
        player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1.0f);
    }

    private void fillBorder() {
        ItemStack border = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta meta = border.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(" ");
            border.setItemMeta(meta);
        }
        // Black panes cover the top row except slot 4, which is kept for the header, and both side
        // columns of rows one to four (9/17, 18/26, 27/35, 36/44). The bottom row is left to the
        // gray fill.
        int[] slots = {0,1,2,3,5,6,7,8,9,17,18,26,27,35,36,44};
        for (int s : slots) setItem(s, border, null);

        ItemStack fill = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        meta = fill.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(" ");
            fill.setItemMeta(meta);
        }
        // Any slot still empty after the border pass gets a gray pane, so no slot stays blank.
        // This includes slot 4, the inner area and the whole bottom row from 45 to 53.
        for (int i = 0; i < getSize(); i++) {
            if (inv.getItem(i) == null) setItem(i, fill, null);
        }
    }

    private ItemStack createHeader() {
        ItemStack item = new ItemStack(Material.NETHER_STAR);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(ChatColor.GOLD + "" + ChatColor.BOLD + "ChunkManager Settings");
            List<String> lore = new ArrayList<>();
            lore.add("");
            lore.add(ChatColor.GRAY + "Configure plugin behavior");
            lore.add(ChatColor.DARK_GRAY + "v" + plugin.getDescription().getVersion());
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * The display name ends in green ON or red OFF depending on the passed state. Each desc string
     * becomes one gray lore line, set between two blank lines and above the click hint.
     */
    private ItemStack createToggle(String name, boolean enabled, Material icon, String... desc) {
        ItemStack item = new ItemStack(icon);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            String status = enabled ? ChatColor.GREEN + "ON" : ChatColor.RED + "OFF";
            meta.setDisplayName(ChatColor.WHITE + name + " " + status);
            
            List<String> lore = new ArrayList<>();
            lore.add("");
            for (String d : desc) lore.add(ChatColor.GRAY + d);
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "▶ Click to toggle");
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Uses the same lore layout as createToggle, but the name takes the given colour and the hint
     * reads "open". It serves both the sub-menu links and the command buttons.
     */
    private ItemStack createAction(String name, Material icon, ChatColor color, String... desc) {
        ItemStack item = new ItemStack(icon);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(color + name);
            
            List<String> lore = new ArrayList<>();
            lore.add("");
            for (String d : desc) lore.add(ChatColor.GRAY + d);
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "▶ Click to open");
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack createNav(Material mat, String name) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            item.setItemMeta(meta);
        }
        return item;
    }
}
