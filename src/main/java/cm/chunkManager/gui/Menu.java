package cm.chunkManager.gui;

import cm.chunkManager.ChunkManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Base of every menu. GuiManager creates the inventory, has the menu build into it and opens it;
 * a click on a slot runs the action placed with its item.
 */
public abstract class Menu implements InventoryHolder {

    protected final ChunkManager plugin;
    protected final Player player;
    protected final GuiManager guiManager;
    /** Set by GuiManager.openMenu before build() runs. */
    protected Inventory inv;
    private final Map<Integer, Runnable> actions = new HashMap<>();

    /**
     * Subclasses may set their own fields after this, so it does not call getTitle() or getSize().
     */
    protected Menu(ChunkManager plugin, Player player, GuiManager guiManager) {
        this.plugin = plugin;
        this.player = player;
        this.guiManager = guiManager;
    }

    public abstract String getTitle();

    public abstract int getSize();

    public abstract void build();

    /** Places an item. A non-null action runs when its slot is clicked. */
    protected void setItem(int slot, ItemStack item, Runnable action) {
        inv.setItem(slot, item);
        if (action == null) actions.remove(slot);
        else actions.put(slot, action);
    }

    /** Clears the inventory and its actions and builds again into the same open inventory. */
    protected void refresh() {
        inv.clear();
        actions.clear();
        build();
    }

    void click(int slot) {
        Runnable action = actions.get(slot);
        if (action != null) action.run();
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }

    /**
     * The same border as in the other menus, the top row except header slot 4 and the outer
     * columns of rows two to five, then a gray pane in every slot still empty.
     */
    protected void fillPanes() {
        int[] borderSlots = {0,1,2,3,5,6,7,8,9,17,18,26,27,35,36,44};
        for (int s : borderSlots) setItem(s, createItem(Material.BLACK_STAINED_GLASS_PANE, " "), null);
        for (int i = 0; i < getSize(); i++) {
            if (inv.getItem(i) == null) setItem(i, createItem(Material.GRAY_STAINED_GLASS_PANE, " "), null);
        }
    }

    protected ItemStack createItem(Material mat, String name, String... lore) {
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.setDisplayName(name);
            meta.setLore(List.of(lore));
            item.setItemMeta(meta);
        }
        return item;
    }
}
