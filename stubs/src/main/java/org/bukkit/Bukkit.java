// Stand-in for the Bukkit API (the server is not rebuilt): only what the plug-in calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    private static final List<World> worlds = new ArrayList<>();
    private static final PluginManager pluginManager = new PluginManager();

    private Bukkit() {
    }

    /** Live list: the host adds its worlds here. */
    public static List<World> getWorlds() {
        return worlds;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(owner, size, title);
    }

    /** Runs a command declared in a loaded plug-in's plugin.yml, if the sender has its permission. */
    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split("\\s+");
        String label = parts[0].toLowerCase();
        for (Plugin plugin : pluginManager.getPlugins()) {
            Map<String, Object> command = plugin.getDescription().getCommands().get(label);
            if (command == null) continue;
            Object permission = command.get("permission");
            if (permission != null && !sender.hasPermission(permission.toString())) {
                sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                return true;
            }
            return plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(parts, 1, parts.length));
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
        return false;
    }
}
