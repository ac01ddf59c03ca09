package cm.chunkManager.gui;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Opens menus and passes clicks in them to the clicked slot's action.
 */
public class GuiManager implements Listener {

    public void openMenu(Player player, Menu menu) {
        menu.inv = Bukkit.createInventory(menu, menu.getSize(), menu.getTitle());
        menu.build();
        player.openInventory(menu.inv);
    }

    /** A click in a menu is cancelled, so no item can be taken out of it. */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getInventory().getHolder() instanceof Menu menu)) return;
        event.setCancelled(true);
        menu.click(event.getRawSlot());
    }
}
