/*
 * Builds a 54-slot editor for one world's chunk settings, keyed by the world name captured at
 * construction. build() reads that world's WorldSettings and draws two toggles, a live info book
 * and navigation. It also draws four numeric values, each with a + button nine slots above and a -
 * button nine slots below. Toggle clicks write the negated build-time value through
 * WorldSettingsManager. Each +/- click instead re-reads the stored settings, clamps the result to
 * that field's range and writes it only when it changed, followed by a click sound and refresh().
 */
package cm.chunkManager.gui;

import cm.chunkManager.ChunkManager;
import cm.chunkManager.components.WorldSettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Individual world configuration menu with visual controls.
 * Provides +/- buttons and toggles for per-world settings.
 */
public class WorldEditMenu extends Menu {

    private final World world;
    /**
     * All settings lookups and updates use this name, which is taken from the world once at
     * construction.
     */
    private final String worldName;

    public WorldEditMenu(ChunkManager plugin, Player player, GuiManager guiManager, World world) {
        super(plugin, player, guiManager);
        this.world = world;
        this.worldName = world.getName();
    }

    @Override
    public String getTitle() {
        String displayName = plugin.getWorldSettingsManager().getWorldDisplayName(world);
        return ChatColor.DARK_GRAY + "⚙ " + displayName;
    }

    @Override
    public int getSize() {
        return 54;
    }

    @Override
    public void build() {
        WorldSettingsManager wsm = plugin.getWorldSettingsManager();
        // Fetched once per build, so the header, toggles and value items all show this single
        // snapshot.
        WorldSettingsManager.WorldSettings settings = wsm.getSettings(worldName);

        fillBorder();

        // World info header
        setItem(4, createHeader(settings), null);

        // Enable/Disable toggle
        setItem(19, createToggle("Enabled", settings.enabled, Material.LEVER), () -> {
            // Writes the negation of settings.enabled as read at build time, not a fresh read.
            // Repeated clicks therefore only alternate if build() ran again between them.
            wsm.updateEnabled(worldName, !settings.enabled);
            playClick();
            refresh();
        });

        // Smart unloading toggle
        setItem(21, createToggle("Smart Unload", settings.smartUnloading, Material.HOPPER), () -> {
            wsm.updateSmartUnloading(worldName, !settings.smartUnloading);
            playClick();
            refresh();
        });

        // Radius control
        setItem(23, createValue("Chunk Radius", settings.chunkRadius, 1, 10, Material.ENDER_EYE, ChatColor.GREEN), null);
        // Each value sits in the middle of a column, with + nine slots above it and - nine below;
        // for example, radius is at 23 with + at 14 and - at 32. The displayed range (1-10 here)
        // is passed as literals separate from the clamp in adjustRadius, so changing a limit means
        // editing both places.
        setItem(14, createAdjust("+", ChatColor.GREEN), () -> adjustRadius(1));
        setItem(32, createAdjust("-", ChatColor.RED), () -> adjustRadius(-1));

        // Max chunks per tick
        setItem(25, createValue("Max/Tick", settings.maxChunksPerTick, 1, 20, Material.MINECART, ChatColor.GOLD), null);
        setItem(16, createAdjust("+", ChatColor.GREEN), () -> adjustMaxChunks(1));
        setItem(34, createAdjust("-", ChatColor.RED), () -> adjustMaxChunks(-1));

        // Safety radius
        setItem(38, createValue("Safety Radius", settings.safetyRadius, 1, 8, Material.SHIELD, ChatColor.AQUA), null);
        // Safety radius and priority sit one row lower, so their - buttons land in the bottom row
        // at 47 and 49, which would otherwise hold only gray fill.
        setItem(29, createAdjust("+", ChatColor.GREEN), () -> adjustSafety(1));
        setItem(47, createAdjust("-", ChatColor.RED), () -> adjustSafety(-1));

        // Priority
        setItem(40, createValue("Priority", settings.priority, 1, 10, Material.GOLD_INGOT, ChatColor.YELLOW), null);
        setItem(31, createAdjust("+", ChatColor.GREEN), () -> adjustPriority(1));
        setItem(49, createAdjust("-", ChatColor.RED), () -> adjustPriority(-1));

        // Stats indicator
        setItem(42, createInfo(world, settings), null);

        // Navigation
        setItem(45, createNav(Material.ARROW, ChatColor.YELLOW + "Back"),
            () -> guiManager.openMenu(player, new WorldSettingsMenu(plugin, player, guiManager)));

        setItem(53, createNav(Material.BARRIER, ChatColor.RED + "Close"),
            () -> player.closeInventory());
    }

    /**
     * Re-reads the stored radius at click time, adds delta and clamps the result to 1..10. At 10,
     * a + click gives min(10, 11) = 10, which equals the current value, so nothing is written and
     * no sound plays. A stored 15 with - gives min(10, 14) = 10, which differs and is written.
     */
    private void adjustRadius(int delta) {
        WorldSettingsManager wsm = plugin.getWorldSettingsManager();
        WorldSettingsManager.WorldSettings settings = wsm.getSettings(worldName);
        int newVal = Math.max(1, Math.min(10, settings.chunkRadius + delta));
        if (newVal != settings.chunkRadius) {
            wsm.updateRadius(worldName, newVal);
            playClick();
            refresh();
        }
    }

    /**
     * Follows the same clamp-then-compare flow with range 1..20. At 1, a - click gives max(1, 0) =
     * 1, which is unchanged, so the click does nothing.
     */
    private void adjustMaxChunks(int delta) {
        WorldSettingsManager wsm = plugin.getWorldSettingsManager();
        WorldSettingsManager.WorldSettings settings = wsm.getSettings(worldName);
        int newVal = Math.max(1, Math.min(20, settings.maxChunksPerTick + delta));
        if (newVal != settings.maxChunksPerTick) {
            wsm.updateMaxChunks(worldName, newVal);
            playClick();
            refresh();
        }
    }

    /**
     * Clamps to 1..8, so at 8 a + click is ignored, while from 7 it writes 8.
     */
    private void adjustSafety(int delta) {
        WorldSettingsManager wsm = plugin.getWorldSettingsManager();
        WorldSettingsManager.WorldSettings settings = wsm.getSettings(worldName);
        int newVal = Math.max(1, Math.min(8, settings.safetyRadius + delta));
        if (newVal != settings.safetyRadius) {
            wsm.updateSafetyRadius(worldName, newVal);
            playClick();
            refresh();
        }
    }

    /**
     * Clamps to 1..10 like the radius and calls updatePriority only when the value moves.
     */
    private void adjustPriority(int delta) {
        WorldSettingsManager wsm = plugin.getWorldSettingsManager();
        WorldSettingsManager.WorldSettings settings = wsm.getSettings(worldName);
        int newVal = Math.max(1, Math.min(10, settings.priority + delta));
        if (newVal != settings.priority) {
            wsm.updatePriority(worldName, newVal);
            playClick();
            refresh();
        }
    }

    private void playClick() {
        player.playSound(player.getLocation(), Sound.UI_BUTTON_CLICK, 0.5f, 1.0f);
    }

    /**
     * Black panes go on the top row except slot 4 and on the side columns of rows one to four.
     * Every slot still empty afterwards, including the bottom row, becomes a gray pane before
     * build() places its controls.
     */
    private void fillBorder() {
        ItemStack border = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta meta = border.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(" ");
            border.setItemMeta(meta);
        }
        int[] borderSlots = {0,1,2,3,5,6,7,8,9,17,18,26,27,35,36,44};
        for (int s : borderSlots) setItem(s, border, null);

        ItemStack fill = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        meta = fill.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(" ");
            fill.setItemMeta(meta);
        }
        for (int i = 0; i < getSize(); i++) {
            if (inv.getItem(i) == null) setItem(i, fill, null);
        }
    }

    private ItemStack createHeader(WorldSettingsManager.WorldSettings settings) {
        // The icon follows the world environment: netherrack for the nether, end stone for the
        // end, and grass for NORMAL or any other environment.
        Material mat = switch (world.getEnvironment()) {
            case NETHER -> Material.NETHERRACK;
            case THE_END -> Material.END_STONE;
            default -> Material.GRASS_BLOCK;
        };
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            String displayName = plugin.getWorldSettingsManager().getWorldDisplayName(world);
            meta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + displayName);
            
            List<String> lore = new ArrayList<>();
            lore.add("");
            lore.add(ChatColor.GRAY + "Type: " + ChatColor.WHITE + world.getEnvironment().name());
            lore.add(ChatColor.GRAY + "Status: " + (settings.enabled ? ChatColor.GREEN + "Enabled" : ChatColor.RED + "Disabled"));
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * Unlike the settings-menu toggle, this one has no description lines; its lore is just a blank
     * line and the click hint.
     */
    private ItemStack createToggle(String name, boolean enabled, Material icon) {
        ItemStack item = new ItemStack(icon);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            String status = enabled ? ChatColor.GREEN + "ON" : ChatColor.RED + "OFF";
            meta.setDisplayName(ChatColor.WHITE + name + " " + status);
            
            List<String> lore = new ArrayList<>();
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "▶ Click to toggle");
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * min and max only appear in the lore as "Range: min-max". Nothing here enforces them, since
     * clamping is done in the adjust methods.
     */
    private ItemStack createValue(String name, int value, int min, int max, Material icon, ChatColor color) {
        ItemStack item = new ItemStack(icon);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(color + name);
            
            List<String> lore = new ArrayList<>();
            lore.add("");
            lore.add(ChatColor.WHITE + "Value: " + ChatColor.AQUA + value);
            lore.add(ChatColor.DARK_GRAY + "Range: " + min + "-" + max);
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "Use +/- to adjust");
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    private ItemStack createAdjust(String symbol, ChatColor color) {
        ItemStack item = new ItemStack(Material.STONE_BUTTON);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(color + "" + ChatColor.BOLD + symbol);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * The counts are read live from the world when the item is built: the length of the
     * loaded-chunk array, the size of the player list and the size of the entity list. They
     * reflect the moment of the last build.
     */
    private ItemStack createInfo(World world, WorldSettingsManager.WorldSettings settings) {
        ItemStack item = new ItemStack(Material.BOOK);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(ChatColor.WHITE + "World Info");
            
            List<String> lore = new ArrayList<>();
            lore.add("");
            lore.add(ChatColor.GRAY + "Loaded Chunks: " + ChatColor.WHITE + world.getLoadedChunks().length);
            lore.add(ChatColor.GRAY + "Players: " + ChatColor.WHITE + world.getPlayers().size());
            lore.add(ChatColor.GRAY + "Entities: " + ChatColor.WHITE + world.getEntities().size());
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
