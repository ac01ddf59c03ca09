// Stand-in for a Minecraft server (not rebuilt): a console host that loads the plug-in as a server
// does, with three worlds and one player, and lets a person type commands and click menu slots.
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConsoleServer {
    private static final String HELP = "Type /<command line>, click <slot> or deop.";

    private ConsoleServer() {
    }

    /**
     * Reads plugin.yml from the class path as a server reads it from the jar, creates its main
     * class with the data folder plugins/<name> under serverFolder, and enables it.
     */
    public static JavaPlugin loadPlugin(File serverFolder) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = ConsoleServer.class.getResourceAsStream("/plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(serverFolder, "plugins/" + description.getName()));
        Bukkit.getPluginManager().enablePlugin(plugin);
        return plugin;
    }

    /**
     * Starts afresh: a normal, a nether and an end world, each with 9x9 loaded chunks around 0,0
     * and three entities, an operator player at block 8,8 of the normal world, and the plug-in.
     */
    public static Player start(File serverFolder) throws Exception {
        Bukkit.getPluginManager().clearPlugins();
        Bukkit.getWorlds().clear();
        for (World.Environment environment : World.Environment.values()) {
            String suffix = environment == World.Environment.NORMAL ? "" : "_" + environment.name().toLowerCase();
            World world = new World("world" + suffix, environment);
            Bukkit.getWorlds().add(world);
            for (int x = -4; x <= 4; x++) {
                for (int z = -4; z <= 4; z++) world.loadChunk(x, z);
            }
            for (int i = 1; i <= 3; i++) new Entity(new Location(world, i * 20, 64, -i * 20));
        }
        Player player = new Player(new Location(Bukkit.getWorlds().get(0), 8, 64, 8));
        player.setOp(true);
        loadPlugin(serverFolder);
        return player;
    }

    /** Clicks a slot of the player's open inventory; an uncancelled click takes the item out. */
    public static void click(Player player, int slot) {
        Inventory inventory = player.open;
        if (inventory == null) return;
        InventoryClickEvent event = new InventoryClickEvent(inventory, slot);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled() && slot < inventory.getSize()) inventory.setItem(slot, null);
    }

    public static void main(String[] args) throws Exception {
        Player player = start(new File(args.length > 0 ? args[0] : "server"));
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.startsWith("/")) Bukkit.dispatchCommand(player, line.substring(1));
            else if (line.matches("click \\d+")) click(player, Integer.parseInt(line.substring(6)));
            else if (line.equals("deop")) player.setOp(false);
            else System.out.println(HELP);
            show(player);
        }
    }

    /** Prints what the player was sent, then the open inventory's title and each non-pane slot. */
    private static void show(Player player) {
        player.received.forEach(message -> System.out.println("> " + ChatColor.stripColor(message)));
        player.received.clear();
        Inventory inventory = player.open;
        if (inventory == null) {
            System.out.println("(no inventory open)");
            return;
        }
        System.out.println("== " + ChatColor.stripColor(inventory.title) + " ==");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null || item.getType().name().endsWith("_PANE")) continue;
            List<String> lore = item.getItemMeta().getLore().stream().filter(l -> !l.isEmpty()).map(ChatColor::stripColor).toList();
            System.out.println(slot + ": " + ChatColor.stripColor(item.getItemMeta().getDisplayName())
                + (lore.isEmpty() ? "" : "  [" + String.join(" | ", lore) + "]"));
        }
    }
}
