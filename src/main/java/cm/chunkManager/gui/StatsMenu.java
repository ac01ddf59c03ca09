/*
 * Shows the memory figures in the header slot and one book per world with its loaded chunks,
 * entities and players, plus Back to a new MainMenu and Close. The figures are read once per
 * build, so the view stays fixed until the menu is built again.
 */
package cm.chunkManager.gui;

import cm.chunkManager.ChunkManager;
import cm.chunkManager.components.PerformanceMetrics;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Performance figures: memory, and each world's loaded chunks, entities and players. They are
 * taken when the menu is built.
 */
public class StatsMenu extends Menu {

    public StatsMenu(ChunkManager plugin, Player player, GuiManager guiManager) {
        super(plugin, player, guiManager);
    }

    @Override
    public String getTitle() {
        return ChatColor.DARK_GRAY + "⚙ Performance";
    }

    @Override
    public int getSize() {
        return 54;
    }

    @Override
    public void build() {
        PerformanceMetrics metrics = PerformanceMetrics.capture();
        fillPanes();

        setItem(4, createItem(Material.CLOCK, ChatColor.AQUA + "" + ChatColor.BOLD + "Memory", "",
            ChatColor.GRAY + "In use: " + ChatColor.WHITE + metrics.usedMemoryMb() + " MB",
            ChatColor.GRAY + "Maximum: " + ChatColor.WHITE + metrics.maxMemoryMb() + " MB"), null);

        // One item a world on the inner slots, skipping the border columns; at most 28 fit.
        int slot = 10;
        for (PerformanceMetrics.WorldMetrics world : metrics.worlds()) {
            // Slot 17 ends the first inner run, so the eighth world lands on 19; the inner slots
            // run 10-16, 19-25, 28-34 and 37-43.
            if (slot % 9 == 8) slot += 2;
            // After 43 the skip gives 46, past the last inner slot, so any world beyond the 28th
            // is left out.
            if (slot > 43) break;
            setItem(slot++, createItem(Material.BOOK, ChatColor.WHITE + world.name(), "",
                ChatColor.GRAY + "Loaded Chunks: " + ChatColor.WHITE + world.loadedChunks(),
                ChatColor.GRAY + "Entities: " + ChatColor.WHITE + world.entities(),
                ChatColor.GRAY + "Players: " + ChatColor.WHITE + world.players()), null);
        }

        // Navigation
        setItem(45, createItem(Material.ARROW, ChatColor.YELLOW + "Back"),
            () -> guiManager.openMenu(player, new MainMenu(plugin, player, guiManager)));

        setItem(53, createItem(Material.BARRIER, ChatColor.RED + "Close"), () -> player.closeInventory());
    }
}
