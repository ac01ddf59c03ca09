/*
 * Lists the server's worlds as clickable items, 21 per page, and each item opens a WorldEditMenu
 * for its world. build() re-fetches Bukkit.getWorlds() every time, derives the page count and
 * places the current page's slice into the inner slots of content rows one to three. The page
 * number is instance state changed only by the Previous and Next lambdas before refresh(), so a
 * newly constructed menu always starts on the first page.
 */
package cm.chunkManager.gui;

import cm.chunkManager.ChunkManager;
import cm.chunkManager.components.WorldSettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * World settings management menu with Multiverse integration.
 * Shows all Bukkit worlds and provides per-world chunk configuration.
 */
public class WorldSettingsMenu extends Menu {

    /**
     * Zero-based index of the page shown; it lasts only as long as this menu instance.
     */
    private int page = 0;
    /**
     * 21 exactly fills three rows of seven inner slots: 10-16, 19-25 and 28-34.
     */
    private static final int WORLDS_PER_PAGE = 21;

    public WorldSettingsMenu(ChunkManager plugin, Player player, GuiManager guiManager) {
        super(plugin, player, guiManager);
    }

    @Override
    public String getTitle() {
        return ChatColor.DARK_GRAY + "⚙ World Settings";
    }

    @Override
    public int getSize() {
        return 54;
    }

    @Override
    public void build() {
        fillBorder();

        WorldSettingsManager wsm = plugin.getWorldSettingsManager();
        List<World> worlds = Bukkit.getWorlds();
        // For example, 3 worlds give ceil(3/21) = 1 page and 22 worlds give 2. An empty list gives
        // 0 pages, in which case the Next check below (0 < -1) fails and no arrow appears.
        int totalPages = (int) Math.ceil((double) worlds.size() / WORLDS_PER_PAGE);

        // Header with Multiverse status
        setItem(4, createHeader(wsm.isMultiverseEnabled()), null);

        // World buttons
        int startIndex = page * WORLDS_PER_PAGE;
        // The slot counter walks the inner columns row by row. When it reaches a right-border slot
        // (17, 26 or 35), it jumps two to the next row's first inner slot, so 17 becomes 19.
        int slot = 10;
        
        for (int i = startIndex; i < Math.min(startIndex + WORLDS_PER_PAGE, worlds.size()); i++) {
            World world = worlds.get(i);
            WorldSettingsManager.WorldSettings settings = wsm.getSettings(world);
            String displayName = wsm.getWorldDisplayName(world);
            
            // Skip the right and left border slots
            if (slot == 17 || slot == 26 || slot == 35) {
                slot += 2;
            }
            // With 21 per page, the loop ends by index after slot 34, so neither the jump at 35
            // nor this guard is reached. They only matter if WORLDS_PER_PAGE grows: row four
            // (37-43) makes room for 28 worlds, and slot 44 stops the loop.
            if (slot > 43) break;
            
            setItem(slot, createWorldItem(world, displayName, settings), () -> {
                // Each lambda captures its own world, so a click opens the editor for the world
                // shown in that slot.
                guiManager.openMenu(player, new WorldEditMenu(plugin, player, guiManager, world));
            });
            slot++;
        }

        // Navigation
        if (page > 0) {
            setItem(48, createNav(Material.ARROW, ChatColor.YELLOW + "← Previous"), () -> {
                // The page is changed on this same instance, so anything that reads it afterwards,
                // such as a later build(), uses the new slice.
                page--;
                refresh();
            });
        }

        // Next appears only while a later page exists; on the last page, page equals totalPages -
        // 1.
        if (page < totalPages - 1) {
            setItem(50, createNav(Material.ARROW, ChatColor.YELLOW + "Next →"), () -> {
                page++;
                refresh();
            });
        }

        setItem(45, createNav(Material.ARROW, ChatColor.YELLOW + "Back"),
            () -> guiManager.openMenu(player, new SettingsMenu(plugin, player, guiManager)));

        setItem(53, createNav(Material.BARRIER, ChatColor.RED + "Close"),
            () -> player.closeInventory());
    }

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

    private ItemStack createHeader(boolean multiverseEnabled) {
        ItemStack item = new ItemStack(Material.GLOBE_BANNER_PATTERN);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(ChatColor.AQUA + "" + ChatColor.BOLD + "World Settings");
            List<String> lore = new ArrayList<>();
            lore.add("");
            lore.add(ChatColor.GRAY + "Configure each world");
            lore.add(ChatColor.GRAY + "individually");
            if (multiverseEnabled) {
                lore.add("");
                lore.add(ChatColor.GREEN + "✓ Multiverse detected");
            }
            meta.setLore(lore);
            item.setItemMeta(meta);
        }
        return item;
    }

    /**
     * The dot before the name is green for enabled worlds and red otherwise. The icon uses the
     * same environment mapping as the world editor header.
     */
    private ItemStack createWorldItem(World world, String displayName, WorldSettingsManager.WorldSettings settings) {
        Material mat = switch (world.getEnvironment()) {
            case NETHER -> Material.NETHERRACK;
            case THE_END -> Material.END_STONE;
            default -> Material.GRASS_BLOCK;
        };
        
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            String status = settings.enabled ? ChatColor.GREEN + "●" : ChatColor.RED + "●";
            meta.setDisplayName(status + " " + ChatColor.WHITE + displayName);
            
            List<String> lore = new ArrayList<>();
            lore.add("");
            lore.add(ChatColor.GRAY + "Radius: " + ChatColor.WHITE + settings.chunkRadius);
            lore.add(ChatColor.GRAY + "Max/Tick: " + ChatColor.WHITE + settings.maxChunksPerTick);
            lore.add(ChatColor.GRAY + "Priority: " + ChatColor.WHITE + settings.priority);
            lore.add("");
            lore.add(ChatColor.GRAY + "Smart Unload: " + (settings.smartUnloading ? ChatColor.GREEN + "ON" : ChatColor.RED + "OFF"));
            lore.add("");
            lore.add(ChatColor.DARK_GRAY + "▶ Click to configure");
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
