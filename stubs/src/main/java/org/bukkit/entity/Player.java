// Stand-in for the Bukkit API (the server is not rebuilt): only what the plug-in calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements CommandSender {
    /** What the player was sent, messages and sounds, for the host to show. */
    public final List<String> received = new ArrayList<>();
    /** The open inventory, or null. */
    public Inventory open;
    private boolean op;

    public Player(Location location) {
        super(location);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public boolean hasPermission(String name) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        received.add("[sound " + sound + " " + volume + " " + pitch + "]");
    }

    public void openInventory(Inventory inventory) {
        open = inventory;
    }

    public void closeInventory() {
        open = null;
    }
}
